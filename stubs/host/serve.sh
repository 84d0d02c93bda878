# Stand-in for the web host and FTP server: serves a copy of www/ over HTTP (80) and FTP (21), runs "$@".
set -u
T=$(mktemp -d)
cp -r "$(dirname "$0")/www" "$T/www"
export CARNET_WEB_DIR="$T/www"
/usr/bin/python3 -m http.server 80 --bind 127.0.0.1 --directory "$CARNET_WEB_DIR" >"$T/http.log" 2>&1 &
HTTP_PID=$!
/usr/bin/python3 -m pyftpdlib -i 127.0.0.1 -p 21 -u ftp@carnet-web.example -P FTP_PASSWORD -d "$CARNET_WEB_DIR/donnees" -w >"$T/ftp.log" 2>&1 &
echo $! >"$CARNET_WEB_DIR/ftp.pid"
trap 'kill $HTTP_PID $(cat "$CARNET_WEB_DIR/ftp.pid") 2>/dev/null; wait 2>/dev/null; rm -rf "$T"' EXIT
trap 'exit 1' INT TERM
for p in 80 21; do
  for i in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/$p) 2>/dev/null && break; sleep 0.1; done
  (exec 3<>/dev/tcp/127.0.0.1/$p) 2>/dev/null || { echo "server on port $p did not start" >&2; cat "$T"/*.log >&2; exit 1; }
done
"$@"
