#!/usr/bin/env bash
# Lays out, as a tree of links in OUT, the files of src/main/java that are in the build: those whose part
# (tools/parts.tsv, the first commit's files) is named in tools/parts-in.txt, and every file written
# since (not in parts.tsv), less those in tools/left-out.txt. Both kotlinc and javac compile OUT, so
# neither sees a file of a part that is not in the build yet.
#   select-sources.sh ROOT OUT
set -euo pipefail
ROOT=$(cd "$1" && pwd)
OUT=$2
rm -rf "$OUT" && mkdir -p "$OUT"
declare -A IN=() PART=() LEFT=()
if [ -n "${PARTS_IN:-}" ]; then for p in $PARTS_IN; do IN[$p]=1; done  # a helper's trial set
else while read -r p; do IN[$p]=1; done < <(grep -v '^#' "$ROOT/tools/parts-in.txt" | grep . || true); fi
while IFS=$'\t' read -r f p; do PART[$f]=$p; done < "$ROOT/tools/parts.tsv"
while IFS=$'\t' read -r f _; do LEFT[$f]=1; done < <(grep -v '^#' "$ROOT/tools/left-out.txt" | grep . || true)
n=0
cd "$ROOT/src/main/java"
while IFS= read -r file; do
  file=${file#./}
  p=${PART[$file]:-}
  if [ -n "$p" ] && [ -z "${IN[$p]:-}" ]; then continue; fi
  [ -n "${LEFT[$file]:-}" ] && continue
  mkdir -p "$OUT/$(dirname "$file")"
  ln -s "$ROOT/src/main/java/$file" "$OUT/$file"
  n=$((n + 1))
done < <(find . -type f \( -name '*.java' -o -name '*.kt' \))
echo "select-sources: $n files, parts in: ${!IN[*]}"
