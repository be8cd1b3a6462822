#!/usr/bin/env bash
# Starts the stand-in server in ./server with the built plug-in jar in its plugins/ folder, beside the update site
# stand-in (stubs/site on port 8088) that the plug-in's update check is pointed at. Console verbs come from standard input.
set -eu
root=$(cd "$(dirname "$0")/.." && pwd)
jar="$root/stubs/target/standin-server.jar"
mkdir -p "$root/server/plugins"
cp "$root/target/Papotronics.jar" "$root/server/plugins/"
java -cp "$jar" standin.UpdateSite "$root/stubs/site" 8088 >&2 &
site=$!
trap 'kill $site' EXIT
sleep 1
cd "$root/server"
java -Dpapo.updater.url=http://127.0.0.1:8088/ -jar "$jar"
