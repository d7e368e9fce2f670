#!/usr/bin/env bash
# Lays out, as a tree of links in OUT, the files of src/main/java that are in the build: those whose part
# is named in tools/parts-in.txt, less those in tools/left-out.txt (out for good) and tools/not-yet.txt
# (not yet compiling). tools/parts.tsv gives the part of each
# file of the first commit; a file written since takes the part of the nearest folder above it that holds
# such files (P02-infra where none does). The tests of src/test/java are chosen the same way, by the
# folder of their package, into TEST_OUT. Both kotlinc and javac compile OUT, so
# neither sees a file of a part that is not in the build yet.
#   select-sources.sh ROOT OUT TEST_OUT
set -euo pipefail
ROOT=$(cd "$1" && pwd)
OUT=$2
TEST_OUT=$3
declare -A IN=() PART=() LEFT=()
if [ -n "${PARTS_IN:-}" ]; then for p in $PARTS_IN; do IN[$p]=1; done  # a helper's trial set
else while read -r p; do IN[$p]=1; done < <(grep -v '^#' "$ROOT/tools/parts-in.txt" | grep . || true); fi
declare -A DIRPART=()
while IFS=$'\t' read -r f p; do PART[$f]=$p; DIRPART[$(dirname "$f")]=$p; done < "$ROOT/tools/parts.tsv"
while IFS=$'\t' read -r f _; do LEFT[$f]=1; done < <(cat "$ROOT/tools/left-out.txt" $([ -n "${IGNORE_NOT_YET:-}" ] || echo "$ROOT/tools/not-yet.txt") 2>/dev/null | grep -v '^#' | grep . || true)
pick_files() {  # SRC_ROOT OUT
  local src=$1 out=$2 file p d
  rm -rf "$out" && mkdir -p "$out"
  n=0
  [ -d "$src" ] || return 0
  cd "$src"
  while IFS= read -r file; do
    file=${file#./}
    p=${PART[$file]:-}
    d=$(dirname "$file")
    while [ -z "$p" ] && [ "$d" != . ]; do p=${DIRPART[$d]:-}; d=$(dirname "$d"); done
    [ -n "${IN[${p:-P02-infra}]:-}" ] || continue
    [ -n "${LEFT[$file]:-}" ] && continue
    mkdir -p "$out/$(dirname "$file")"
    ln -s "$src/$file" "$out/$file"
    n=$((n + 1))
  done < <(find . -type f \( -name '*.java' -o -name '*.kt' \))
}
pick_files "$ROOT/src/main/java" "$OUT"; main=$n
pick_files "$ROOT/src/test/java" "$TEST_OUT"
echo "select-sources: $main files, $n tests, parts in: ${!IN[*]}"
