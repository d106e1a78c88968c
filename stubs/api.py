# Stand-in for the web API: refuses every key, answers the caller's address.
import http.server
import json


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"data": {"ip_address": self.client_address[0], "is_verified": False}}).encode())


http.server.HTTPServer(("localhost", 8000), Handler).serve_forever()
