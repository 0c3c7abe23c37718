#!/usr/bin/env bash
# Copies src/main/java to <build dir>/main-src, leaving out the files listed in scripts/not-yet-compiled.txt and in
# the optional private list $NOT_YET_COMPILED (paths relative to src/main/java; the committed list only shrinks).
# Usage: sources.sh <basedir> <build dir>
set -euo pipefail
B=$(cd "$1" && pwd); D=$2/main-src
rm -rf "$D"; mkdir -p "$D"; cp -r "$B/src/main/java/." "$D/"
{ cat "$B/scripts/not-yet-compiled.txt" ${NOT_YET_COMPILED:-} 2>/dev/null || true; } | { grep -v '^#' || true; } | while read -r f; do
  if [ -n "$f" ]; then rm -f "$D/$f"; fi
done
