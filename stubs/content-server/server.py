#!/usr/bin/env python3
"""Stand-in for the app's content hosts (catalogue JSON and the images the editors load).

Serves, over HTTPS on this machine, the catalogue in catalogue.json, the exit screen's app list in
exit_ads.json and plain placeholder images at the paths the app builds from them (thumbnails, frames,
backgrounds, drips, foregrounds, app icons under /icons/, sticker packs under /stickers/); a photo
frame is a square ring around the photo window that its catalogue entry's "params" give. Only the
categories and item counts of the catalogue exist; anything else is 404. A request is answered by
its path alone, whichever of the app's hosts it names; the hosts file made beside the certificate
points those hosts at 127.0.0.1 for the JVM (jdk.net.hosts.file), and the trust store holds the
stand-in's own certificate (javax.net.ssl.trustStore).

usage: server.py [--port 443] [--ip 127.0.0.1] [--fcm-ip 127.0.0.2] [--state DIR]
(DIR gets cert.pem, key.pem, truststore.p12, hosts; the hosts file names --ip for the content hosts
and --fcm-ip for the push endpoint and Storage's download URLs, which the app's JVM answers itself)
"""
import argparse, colorsys, hashlib, http.server, json, os, re, ssl, struct, subprocess, sys, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
HOSTS = ['assets.example', 'cdn.example', 'storage.example', 'files.example', 'storage.googleapis.com']
IN_JVM_HOSTS = ['fcm.googleapis.com', 'firebasestorage.googleapis.com']


def png(width, height, rgb, ring=False, window=None, fill=bytes(4), disc=False):
    """A solid rectangle, or a solid ring with a transparent middle for overlay images; window gives
    the ring's left, top, right and bottom widths, fill the colour of its middle; disc a solid disc
    on a transparent square for stickers."""
    r, g, b = rgb
    rows = []
    edge = max(2, min(width, height) // 8)
    left, top, right, bottom = window or (edge, edge, edge, edge)
    for y in range(height):
        row = bytearray([0])
        for x in range(width):
            inside = not (ring or window) or x < left or y < top or x >= width - right or y >= height - bottom
            if disc:
                inside = (x + 0.5 - width / 2) ** 2 + (y + 0.5 - height / 2) ** 2 <= (min(width, height) / 2) ** 2
            row += bytes([r, g, b, 255]) if inside else fill
        rows.append(bytes(row))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))


def colour(path):
    h = int(hashlib.md5(path.encode()).hexdigest()[:6], 16)
    return tuple(int(c * 255) for c in colorsys.hsv_to_rgb((h % 360) / 360.0, 0.7, 0.9))


class Catalogue:
    def __init__(self, path):
        with open(path, 'rb') as f:
            self.raw = f.read()
        data = json.loads(self.raw)
        # folder -> number of items, for every section of the catalogue
        self.counts = {}
        for section in ('bg_changer', 'drips', 'frames'):
            for item in data.get(section, []):
                self.counts[item['id']] = int(item['frames_count'])
        # the background changer builds its image folders as "Background_<id>"
        for item in data.get('bg_changer', []):
            self.counts['Background_' + item['id']] = int(item['frames_count'])
        self.thumbs = {item['thumb'] for s in ('bg_changer', 'drips', 'frames') for item in data.get(s, [])}
        # photo frames: folder -> the photo window of each frame, "left,top,right,bottom" on 600 px
        self.windows = {item['id']: [tuple(int(v) for v in p.split(',')) for p in item.get('params', [])]
                        for item in data.get('frames', [])}

    def image(self, path):
        """The placeholder for an image path the app builds, or None when it is not in the catalogue."""
        if path in self.thumbs or path.rsplit('/', 1)[-1] in {t.rsplit('/', 1)[-1] for t in self.thumbs} \
                or re.fullmatch(r'/icons/[\w-]+\.png', path):
            return png(160, 160, colour(path))
        m = re.search(r'/([^/]+)/(bg)?(\d+)\.(png|jpg)$', path)
        if not m or m.group(1) not in self.counts:
            return None
        n = int(m.group(3))
        if n < 1 or n > self.counts[m.group(1)]:
            return None
        overlay = m.group(4) == 'png' and not m.group(2)
        windows = self.windows.get(m.group(1), [])
        if '/frames/' in path and n <= len(windows):
            # a square 600 px frame with its photo window cut out; the .jpg thumbnail is a fifth of
            # it, its window white
            size = 600 if overlay else 120
            return png(size, size, colour('frames/%s/%d' % (m.group(1), n)),
                       window=tuple(v * size // 600 for v in windows[n - 1]),
                       fill=bytes(4) if overlay else bytes([255, 255, 255, 255]))
        return png(480, 640, colour(path), ring=overlay)


# The sticker packs the sticker screen offers: /stickers/<pack>/thumb.png and <pack>_1.png to
# <pack>_12.png for each pack.
STICKER_PACKS = {family + str(n) for family in ('birthday', 'character', 'expression', 'flower', 'love', 'smiley')
                 for n in (1, 2)}
STICKERS_PER_PACK = 12


def sticker_image(path):
    """The placeholder for a sticker pack's thumbnail or one of its stickers, else None."""
    m = re.fullmatch(r'/stickers/(\w+)/(thumb|(\w+)_(\d+))\.png', path)
    if not m or m.group(1) not in STICKER_PACKS:
        return None
    if m.group(2) != 'thumb' and (m.group(3) != m.group(1) or not 1 <= int(m.group(4)) <= STICKERS_PER_PACK):
        return None
    return png(128, 128, colour(path), disc=True)


def make_state(state, ip, fcm_ip):
    os.makedirs(state, exist_ok=True)
    cert, key = os.path.join(state, 'cert.pem'), os.path.join(state, 'key.pem')
    if not os.path.exists(cert):
        san = ','.join('DNS:' + h for h in HOSTS + IN_JVM_HOSTS)
        subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650',
                        '-subj', '/CN=content-stand-in', '-addext', 'subjectAltName=' + san,
                        '-keyout', key, '-out', cert], check=True, capture_output=True)
    store = os.path.join(state, 'truststore.p12')
    if not os.path.exists(store):
        subprocess.run(['keytool', '-importcert', '-noprompt', '-storetype', 'PKCS12', '-keystore', store,
                        '-storepass', 'changeit', '-alias', 'content-stand-in', '-file', cert],
                       check=True, capture_output=True)
    with open(os.path.join(state, 'hosts'), 'w') as f:
        f.write('127.0.0.1 localhost\n')
        for h in HOSTS:
            f.write('%s %s\n' % (ip, h))
        # the push endpoint and Storage's download URLs are answered inside the app's JVM, on a
        # loopback address of their own
        for h in IN_JVM_HOSTS:
            f.write('%s %s\n' % (fcm_ip, h))
    return cert, key


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=443)
    ap.add_argument('--ip', default='127.0.0.1')
    ap.add_argument('--fcm-ip', default='127.0.0.2')
    ap.add_argument('--state', default=os.path.join(HERE, '..', '..', 'target', 'stand-in'))
    args = ap.parse_args()
    cert, key = make_state(args.state, args.ip, args.fcm_ip)
    catalogue = Catalogue(os.path.join(HERE, 'catalogue.json'))
    with open(os.path.join(HERE, 'exit_ads.json'), 'rb') as f:
        exit_ads = f.read()

    class Handler(http.server.BaseHTTPRequestHandler):
        def do_GET(self):
            path = self.path.split('?', 1)[0]
            if path.endswith('.json'):
                documents = {'/catalogue.json': catalogue.raw, '/exit_ads.json': exit_ads}
                body, kind = next(((raw, 'application/json') for name, raw in documents.items() if path.endswith(name)), (None, None))
            else:
                body, kind = catalogue.image(path) or sticker_image(path), 'image/png'
            if body is None:
                self.send_error(404)
                return
            self.send_response(200)
            self.send_header('Content-Type', kind)
            self.send_header('Content-Length', str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def log_message(self, fmt, *a):
            sys.stderr.write('content-stand-in: %s %s\n' % (self.headers.get('Host'), fmt % a))

    httpd = http.server.ThreadingHTTPServer((args.ip, args.port), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    httpd.socket = ctx.wrap_socket(httpd.socket, server_side=True)
    print('content stand-in on https://%s:%d' % (args.ip, args.port), flush=True)
    httpd.serve_forever()


if __name__ == '__main__':
    main()
