#!/usr/bin/env python3
"""Stand-in for the newspaper's CMS API, which can't be reached here: serves the requests of the
app's NewsApi from news-data.json beside it, and keeps the comments posted while it runs.
Usage: python3 stubs/news_server.py [PORT]   (default 8088; 0 picks a free port, printed first)"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "news-data.json"), encoding="utf-8"))
COMMENTS = {}  # article uuid without dashes -> [(name, comment)]


def key(uuid):
    return uuid.replace("-", "")


def find(uuid):
    return next((a for a in DATA["articles"] if key(a["uuid"]) == key(uuid)), None)


def item(a):
    return {"id": a["id"], "title": a["title"], "intro": a["content"][:60], "writer": a.get("writer"),
            "direct_link": DATA["site"] + "haber/" + a["uuid"], "image": a.get("image")}


def home():
    widgets = [{"cms_design_widget_id": 1, "widget_slug": "slider", "widget_title": "Headlines",
                "data": {"items": [item(a) for a in DATA["articles"] if a.get("slider")]}}]
    for c in DATA["categories"]:
        widgets.append({"cms_design_widget_id": 10 + int(c["id"]), "widget_slug": "category", "widget_title": c["name"],
                        "data": {"items": [item(a) for a in DATA["articles"] if a["category"] == c["id"]]}})
    return {"title": DATA["title"], "widgets": widgets, "notification_items": DATA["notification_items"]}


def news(a, host):
    category = next(c for c in DATA["categories"] if c["id"] == a["category"])
    return {"title": a["title"], "content": a["content"], "spotStatus": a["spotStatus"], "type": a["type"],
            "contentSuggest": a.get("media") and "http://%s/%s" % (host, a["media"]), "mainCategory": {"id": category["id"], "colorCode": category["colorCode"]}}


def comment(body):
    if not find(body.get("item_id") or "") or not (body.get("comment") or "").strip():
        return {"success": False, "message": "An article and a comment are needed."}
    kept = COMMENTS.setdefault(key(body["item_id"]), [])
    kept.append((body.get("commenter_name"), body["comment"]))
    return {"success": True, "message": "%d comment(s) on this article." % len(kept)}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, payload):
        body = json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        parts = self.path.strip("/").split("/")
        if parts == ["home"]:
            return self.answer(200, home())
        if parts == ["bookmarks"]:
            return self.answer(200, {"data": [item(find(u)) for u in DATA["bookmarks"]]})
        if len(parts) == 2 and parts[0] == "news":
            a = find(parts[1])
            return self.answer(200, {"data": news(a, self.headers["Host"]) if a else None})
        if len(parts) == 3 and parts[0] == "categories" and parts[2] == "related":
            return self.answer(200, {"data": [{"sridCms": a["uuid"], "title": a["title"], "seo": a["uuid"]}
                                              for a in DATA["articles"] if a["category"] == parts[1]]})
        self.answer(404, {"error": "not found"})

    def do_POST(self):
        if self.path.strip("/") != "comments":
            return self.answer(404, {"error": "not found"})
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        self.answer(200, {"data": comment(body)})


if __name__ == "__main__":
    server = ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8088), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
