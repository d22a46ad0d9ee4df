#!/bin/bash
# One Maven build at a time on this machine: takes a lock, then runs Maven (default goal: test-compile);
# a test JVM that hangs is ended after ten minutes.
cd "$(dirname "$0")/.." || exit 1
[ $# -eq 0 ] && set -- test-compile
exec flock /tmp/oblebex-maven.lock mvn -q -B -Dkotlin.compiler.daemon=false -Dsurefire.timeout=600 "$@"
