package main

/** The main screen shows the same home contents as the home screen. */
typealias MainScreenState = home.HomeScreenState
