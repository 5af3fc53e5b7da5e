#!/usr/bin/env bash
# Starts the servers the app talks to, on this machine: PostgreSQL, a real Parse Server (port 1337)
# and the polls web service stand-in (port 8081), and points the Parse config's three poll URLs at
# the stand-in. Followed by a command, it runs that command and then stops the two servers again;
# alone, it leaves them running: stop them with kill $(cat stubs/servers.pid).
set -e
here=$(dirname "$0")
export MASTER_KEY=bsn_v2-master DATABASE_URI=postgres://postgres:postgres@127.0.0.1:5432/bsn_v2 PARSE_SERVER_LOGS_FOLDER=null
polls=http://127.0.0.1:8081

pg_ctlcluster 15 main start > /dev/null 2>&1 || true
runuser -u postgres -- psql -qc "ALTER USER postgres PASSWORD 'postgres'"
runuser -u postgres -- psql -tAc "SELECT 1 FROM pg_database WHERE datname = 'bsn_v2'" | grep -q 1 ||
  runuser -u postgres -- createdb bsn_v2

node "$here/parse-server.js" > "$here/parse-server.log" 2>&1 & echo $! > "$here/servers.pid"
node "$here/polls.js" "$here/encuestas.json" > "$here/polls.log" 2>&1 & echo $! >> "$here/servers.pid"
for i in $(seq 60); do
  curl -sf $polls/ShowEncuestas > /dev/null && curl -sf http://127.0.0.1:1337/parse/health > /dev/null && break
  sleep 1
done
curl -sf -X PUT http://127.0.0.1:1337/parse/config -H "X-Parse-Application-Id: bsn_v2" \
  -H "X-Parse-Master-Key: $MASTER_KEY" -H "Content-Type: application/json" \
  -d "{\"params\": {\"ShowEncuestas\": \"$polls/ShowEncuestas\", \"ShowResEncuesta\": \"$polls/ShowResEncuesta\", \"ShowSingleEncuesta\": \"$polls/ShowSingleEncuesta\"}}" > /dev/null

[ $# -eq 0 ] && exit 0
status=0
"$@" || status=$?
kill $(cat "$here/servers.pid")
exit $status
