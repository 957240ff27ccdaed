# Stand-in for the app's news API server (api.newsapp.example/news/...) and for the map service's
# IP-location lookup (/location/ip). Answers are computed from the JSON data file given on the
# command line. The app reaches it through the JVM proxy settings, so requests may carry an
# absolute URL; routing uses only the URL's path.
#
#   python3 stubs/news_server.py stubs/news.json [--port N]     (default 8765; 0 picks a free port)
import json
import struct
import sys
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = {}


def settings():
    return DATA.get("settings", {})


def item_time(item, now):
    return int(now) - int(item["age"]) * 60


def age_key(item, now):
    hours = (now - item_time(item, now)) / 3600.0
    for limit, key in ((1, "0"), (2, "1"), (12, "2"), (24, "12")):
        if hours < limit:
            return key
    return "24"


def pic(name):
    return "%s/pic/%s.png" % (settings().get("img_host", "http://img.newsapp.example"), name)


def item_img(item):
    return pic(item["id"]) if item.get("type") == "2" else ""


def items_of(cat, city=None):
    """Items of a category, newest first; for the local category a city selects matching items."""
    items = sorted(cat["items"], key=lambda i: int(i["age"]))
    if city:
        chosen = [i for i in items if i.get("city") and (i["city"] in city or city in i["city"])]
        items = chosen or items
    return items


def list_entry(cat, item, now):
    return {"title": item["title"], "desc": item["desc"], "key": age_key(item, now),
            "img": item_img(item), "type": item.get("type", "1"),
            "time": str(item_time(item, now)), "id": item["id"],
            "source": item.get("source", cat.get("source", "")), "cate_id": cat["id"]}


def index_top(q, now):
    sections = []
    for c in DATA["categories"]:
        newest = items_of(c, q.get("city") if c["id"] == "7" else None)[:2]
        sections.append({"title": c["name"], "pic1": pic("top" + c["id"]),
                         "info": [{"title": i["title"]} for i in newest]})
    return {"list": sections}


def index_list(q, now):
    cat = next((c for c in DATA["categories"] if c["id"] == q.get("topid")), None)
    if cat is None:
        return None
    page = max(int(q.get("page") or 1), 1)
    items = items_of(cat, q.get("city") if cat["id"] == "7" else None)
    chunk = items[(page - 1) * 10:page * 10]
    return {"list": [list_entry(cat, i, now) for i in chunk], "allnum": str(len(items))}


def index_detail(q, now):
    cat, item = next(((c, i) for c in DATA["categories"] for i in c["items"]
                      if i["id"] == q.get("id")), (None, None))
    if item is None:
        return None
    paras = [item["desc"]] + item.get("body", [])
    inner = "".join("<p>%s</p>" % p for p in paras)
    if item_img(item):
        inner = '<p><img src="%s"/></p>' % item_img(item) + inner
    html = "<div>%s</div>" % inner
    if html.count("<p>") == 2:  # the app then reads the second div, so nest the paragraphs
        html = "<div><h3>%s</h3>%s</div>" % (item["title"], html)
    return {"list": {"img": item_img(item), "source": item.get("source", cat.get("source", "")),
                     "time": str(item_time(item, now)), "title": item["title"],
                     "type": item.get("type", "1"), "content": "\n".join(paras),
                     "text": item["title"] + "\n" + "\n".join(paras), "content_html": html,
                     "idstr": ",".join(i["id"] for i in items_of(cat))}}


def tnews(q, now):
    everything = sorted((i for c in DATA["categories"] for i in c["items"]), key=lambda i: int(i["age"]))
    return {"data": [{"id": i["id"], "img": pic(i["id"]), "title": i["title"]} for i in everything[:4]]}


def showpop(q, now):
    return {"show": int(settings().get("showpop", 0))}


def location(q, now):
    loc = settings().get("location", {})
    province, city = loc.get("province", ""), loc.get("city", "")
    return {"address": "CN|%s|%s|None|None|0|0" % (province, city.rstrip("市")),
            "content": {"address": city,
                        "address_detail": {"city": city, "city_code": 0, "district": "",
                                           "province": province, "street": "", "street_number": ""}},
            "status": 0}


ROUTES = {"/news/indextop": index_top, "/news/indexlist": index_list,
          "/news/indexdetail": index_detail, "/news/tnews": tnews, "/news/showpop": showpop,
          "/location/ip": location}


def png(path):
    """A 64x36 PNG of one colour taken from the path, so different pictures differ."""
    rgb = struct.pack(">I", zlib.crc32(path.encode()) | 0x404040)[1:]
    w, h = 64, 36
    raw = (b"\x00" + rgb * w) * h

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, code, obj):
        self.send(code, json.dumps(obj, ensure_ascii=False).encode("utf-8"),
                  "application/json; charset=utf-8")

    def answer(self, form=""):
        url = urlsplit(self.path)
        path = url.path
        q = {k: v[0] for k, v in parse_qs(url.query + "&" + form).items()}
        if path.endswith((".png", ".jpg", ".jpeg")) or path.startswith(("/pic/", "/img/")):
            return self.send(200, png(path), "image/png")
        route = ROUTES.get(path.rstrip("/"))
        try:
            result = route(q, time.time()) if route else None
        except ValueError as e:
            return self.send_json(400, {"error": "bad request: %s" % e})
        if result is None:
            return self.send_json(404, {"error": "not found", "path": path})
        self.send_json(200, result)

    def do_GET(self):
        self.answer()

    def do_POST(self):
        size = int(self.headers.get("Content-Length") or 0)
        self.answer(self.rfile.read(size).decode("utf-8") if size else "")


def main(argv):
    global DATA
    if not argv or argv[0].startswith("--"):
        sys.exit("usage: news_server.py DATA.json [--port N]")
    port = int(argv[argv.index("--port") + 1]) if "--port" in argv else 8765
    with open(argv[0], encoding="utf-8") as f:
        DATA = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("news server on 127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main(sys.argv[1:])
