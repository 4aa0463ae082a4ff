#!/usr/bin/env bash
# Starts the app in its host: bash build/start.sh [Activity] [key=value ...]
# (see AppHost); prints the path of the PNG of the screen.
cd "$(dirname "$0")/.."
activity=${1:-MainActivity}
shift || true
extras=$(IFS=,; echo "$*")
mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dactivity="$activity" -Dextras="$extras"
