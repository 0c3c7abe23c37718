#!/usr/bin/env bash
# Copies src/main/java to target/main-src, leaving out the files listed in scripts/not-yet-compiled.txt
# (files that don't compile yet; the list only shrinks). Usage: sources.sh <basedir> <build dir>
set -euo pipefail
B=$(cd "$1" && pwd); D=$2/main-src
rm -rf "$D"; mkdir -p "$D"; cp -r "$B/src/main/java/." "$D/"
if [ -f "$B/scripts/not-yet-compiled.txt" ]; then
  grep -v '^#' "$B/scripts/not-yet-compiled.txt" | while read -r f; do [ -n "$f" ] && rm -f "$D/$f"; done
fi
