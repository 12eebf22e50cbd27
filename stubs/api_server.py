#!/usr/bin/env python3
"""Stand-in for the LoRa mobile API that api_domain names: http://localhost:18080/api/mobile/.
Answers login/, logout/ and temp_data/ from stubs/data.json or the first argument."""
import json, os, secrets, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

DATA = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "data.json")
API = "/api/mobile/"


def load():
    with open(DATA) as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path == API + "temp_data/":
            self.answer(200, {"items": load()["readings"]})
        else:
            self.send_error(404)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body).items()}
        user = next((u for u in load()["users"]
                     if (u["username"], u["password"]) == (form.get("username"), form.get("password"))), None)
        if self.path not in (API + "login/", API + "logout/"):
            self.send_error(404)
        elif user is None:
            self.answer(401, {"msg": "wrong username or password"})
        elif self.path.endswith("/login/"):
            self.answer(200, {"user_id": user["id"], "auth_token": secrets.token_hex(16)})
        else:
            self.answer(200, {"msg": "logged out"})


HTTPServer(("localhost", 18080), Handler).serve_forever()
