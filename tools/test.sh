#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric (extra arguments go to Maven, e.g.
# -Dtest=LaunchExample). Installs Debian's aapt, android-framework-res and Maven when missing.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v mvn >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  apt-get install -y aapt android-framework-res maven
fi
mvn -B test "$@"
