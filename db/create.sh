#!/bin/sh
# Creates (or re-creates) the database `kreg` on the local MariaDB from the schema and seed files.
set -e
cd "$(dirname "$0")/.."
mysql -h127.0.0.1 -uroot -e "DROP DATABASE IF EXISTS kreg; CREATE DATABASE kreg CHARACTER SET utf8mb4"
cat src/main/resources/db/schema.sql src/main/resources/db/seed.sql | mysql -h127.0.0.1 -uroot kreg
