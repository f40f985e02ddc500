#!/usr/bin/env bash
# Starts the app in its host (Robolectric) from the manifest's launcher activity, with the content
# stand-in running on this machine. Options are passed on, e.g. -Dfresh=true (a new user) or
# -Dlanguage=fr (the language picked on the first start). Screens land in target/screens/.
# OFFLINE=1 starts as a device without a connection: no active network, the content hosts unresolved.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
if [ -z "${OFFLINE:-}" ] && ! (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
    if [ "$(id -u)" -eq 0 ]; then
        python3 stubs/content-server/server.py > target/content-server.log 2>&1 &
    else
        sudo python3 stubs/content-server/server.py > target/content-server.log 2>&1 &
    fi
    server=$!
    trap 'kill $server 2>/dev/null || true' EXIT
    for _ in $(seq 1 50); do
        grep -q "content stand-in on" target/content-server.log 2>/dev/null && break
        sleep 0.2
    done
fi
offline=()
if [ -n "${OFFLINE:-}" ]; then
    echo "127.0.0.1 localhost" > target/offline-hosts
    offline=(-Doffline=true "-Dstand-in.hosts=$PWD/target/offline-hosts")
fi
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "${offline[@]}" "$@" | grep -v "WARN: Android SDK"
