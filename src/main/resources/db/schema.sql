-- Schema of the tables, columns and sequences the program's SQL uses (PostgreSQL).
CREATE EXTENSION IF NOT EXISTS pgcrypto;
