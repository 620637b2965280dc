#!/bin/sh
# Starts YSPay under Robolectric (its Android host here) with the stand-ins; commands are read from standard input.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:target/aar/classes.jar:$(cat target/test-cp.txt)" com.ec2.yspay.host.AppHost
