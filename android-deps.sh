#!/usr/bin/env bash
# Build step run by the pom at initialize: resolves the Android libraries in android-deps.txt
# (AARs and jars, no transitive resolution), unzips their classes into target/classes and makes
# R with Debian's aapt from src/main/res and every AAR's res/.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
# Hilt builds the app's component only when no earlier build's outputs say it was built.
rm -rf "$T/generated-sources/kapt" "$T/kaptStubs" "$T/maven-status" "$T"/classes/hilt_aggregated_deps/_com_dortanix* \
  "$T/classes/dagger/hilt/internal/processedrootsentinel/codegen"
[ -f "$T/android.done" ] && [ "$T/android.done" -nt android-deps.txt ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$T/android.done")" ] && exit 0
rm -rf "$T/libs" "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/libs" "$T/aar" "$T/classes" "$T/generated-sources/r"
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>deps</artifactId><version>1</version><dependencies>'
  grep -v '^#' android-deps.txt | while IFS=: read -r g a v t; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'; } > "$T/deps.xml"
mvn -B -q -f "$T/deps.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory="$T/libs"
unjar() { unzip -qo "$1" -d "$T/classes"; }
res=(-S src/main/res); pkgs=()
for f in "$T"/libs/*; do
  case "$f" in
    *.jar) unjar "$f" ;;
    *.aar) d="$T/aar/$(basename "$f" .aar)"; unzip -qo "$f" -d "$d"
      [ -f "$d/classes.jar" ] && unjar "$d/classes.jar"
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j"; done
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      if [ -d "$d/res" ]; then
        # aapt v1 knows neither <id name=".."/> nor the API 31 attribute android:lStar.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"/d' {} +
        res+=(-S "$d/res")
      fi ;;
  esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
find "$T/generated-sources/r" -name R.java -exec sed -i \
  's/\(public static \(final \)\?int ColorStateListItem_lStar *= *\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \3;/' {} +
touch "$T/android.done"
