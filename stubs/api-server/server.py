# Stand-in for the app's API server (not part of the app): serves the app center's endpoints from
# data.json beside it, records app clicks, and serves the .apk for download.
# Usage: python3 stubs/api-server/server.py [port]   (default 8090; the app's api.base points here)
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))
CLICKS = {}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def absolute(self, rows):
        # the data's own paths become addresses on this server, as the client reached it
        base = "http://" + self.headers.get("Host", "localhost")
        return [{k: base + v if isinstance(v, str) and v.startswith("/") else v for k, v in row.items()} for row in rows]

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/st/yyzx":
            try:
                page, size = int(query.get("page", "1")), int(query.get("pageSize", "18"))
            except ValueError:
                return self.answer(400, b'"page and pageSize are numbers"')
            cid = query.get("cid", "")
            items = [a for a in DATA["items"] if not cid or a["category"] == cid]
            first = page == 1
            body = {"ads": self.absolute(DATA["ads"]) if first else [],
                    "items": self.absolute(items[(page - 1) * size:page * size]),
                    "recommend_items": self.absolute(DATA["recommend_items"]) if first else []}
        elif url.path == "/st/yyzxsstj":
            body = DATA["entries"]
        elif url.path == "/st/yyzxdjsb":
            if not query.get("id"):
                return self.answer(400, b'"id is missing"')
            CLICKS[query["id"]] = CLICKS.get(query["id"], 0) + 1
            print("click recorded: id=%s (%d in all)" % (query["id"], CLICKS[query["id"]]), flush=True)
            body = "recorded"
        elif url.path == "/files/app.apk":
            with open(os.path.join(HERE, "app.apk"), "rb") as f:
                return self.answer(200, f.read(), "application/vnd.android.package-archive")
        else:
            return self.answer(404, b'"not found"')
        self.answer(200, json.dumps(body, ensure_ascii=False).encode("utf-8"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    print("API stand-in on http://localhost:%d/" % port, flush=True)
    ThreadingHTTPServer(("", port), Handler).serve_forever()
