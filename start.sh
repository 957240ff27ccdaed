#!/usr/bin/env bash
# The start (README): the news server stand-in on 127.0.0.1, then the home screen under Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
port=${NEWS_PORT:-8765}
python3 stubs/news_server.py stubs/news.json --port "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q -ntp test -Dtest=HomeScreenLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dnews.port="$port"
