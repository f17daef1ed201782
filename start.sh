#!/bin/bash
# Starts the app: the data server (stubs/server on 127.0.0.1, a free port, stopped on exit), then the app
# under Robolectric with host.StartHost (host/java) as its host, playing the actions of ACTIONS-FILE.
# Usage: ./start.sh ACTIONS-FILE
#   actions, one a line (blank lines and # comments skipped; ID = a view's id name):
#   tap ID [N]  type ID TEXT  done ID  swipe ID POSITION  back  grant  deny  wait MS
#   (tap ID N: the N-th shown view with that id, from 0, e.g. a list row's)
# After the start and each action it prints the screen, its views with ids, a new toast and the intents
# sent outside the app; PNGs of the screens and run.txt (the printout) go to target/screens
# (BUILD_DIR, when set, replaces target/).
# A System.exit from the app (the privacy dialog's close) ends the JVM, and so the run.
[ -f "$1" ] || { echo "usage: $0 ACTIONS-FILE" >&2; exit 2; }
ACTIONS=$(realpath "$1")
cd "$(dirname "$0")" || exit 1
PORT=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 -m http.server --bind 127.0.0.1 "$PORT" --directory stubs/server >/dev/null 2>&1 &
SERVER=$!
BUILD=${BUILD_DIR:-$PWD/target}
OUT=$BUILD/screens
rm -rf "$OUT"
mkdir -p "$OUT"
touch "$OUT/run.txt"
tail -n +1 -f "$OUT/run.txt" &
TAIL=$!
trap 'kill $SERVER $TAIL 2>/dev/null' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.1; done
HOST_ACTIONS=$ACTIONS HOST_SERVER=http://127.0.0.1:$PORT HOST_OUT=$OUT \
  mvn -B -q test -Dbuild.dir="$BUILD" -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false -Dmaven.test.redirectTestOutputToFile=true
RC=$?
sleep 1
grep -q '^end of actions$' "$OUT/run.txt" ||
  echo "the run ended early (System.exit from the app, or a crash): see $BUILD/surefire-reports/host.StartHost-output.txt" >&2
exit $RC
