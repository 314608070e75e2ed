#!/usr/bin/env bash
# Setup for this machine, not part of the product. Idempotent: installs Debian's chromium and
# chromium-driver when missing, lays out drivers/chrome-win.exe (the driver path that
# TestConfig.getWebDriver fixes) with a drivers/chromium beside it that starts Chromium as root
# without a display, and serves the stand-in sites of stubs/sites on localhost:8091.
set -e
cd "$(dirname "$0")/.."
if [ ! -x /usr/lib/chromium/chromium ] || ! command -v chromedriver >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq chromium chromium-driver >/dev/null
fi
mkdir -p drivers
# A copy, not a link: chromedriver then starts the drivers/chromium found beside it.
cp "$(readlink -f "$(command -v chromedriver)")" drivers/chrome-win.exe
cat > drivers/chromium <<'SCRIPT'
#!/bin/sh
exec /usr/lib/chromium/chromium --no-sandbox --headless=new --disable-gpu --disable-background-networking --disable-component-update --disable-sync --no-first-run "$@"
SCRIPT
chmod +x drivers/chrome-win.exe drivers/chromium
if ! (echo >/dev/tcp/127.0.0.1/8091) 2>/dev/null; then
	nohup python3 -m http.server 8091 --bind 127.0.0.1 --directory stubs/sites >/dev/null 2>&1 &
	for i in $(seq 50); do (echo >/dev/tcp/127.0.0.1/8091) 2>/dev/null && break; sleep 0.2; done
fi
