-- Schema of the tables, columns and sequences the program's SQL uses (PostgreSQL).
CREATE EXTENSION IF NOT EXISTS pgcrypto;

-- VAT rates, documents (pgcrypto), messages, currencies, store DAO (ClDaoImpl), stock lookups
CREATE EXTENSION IF NOT EXISTS pgcrypto;
CREATE TABLE IF NOT EXISTS tva (id serial PRIMARY KEY);
ALTER TABLE tva ADD COLUMN IF NOT EXISTS cota double precision, ADD COLUMN IF NOT EXISTS casa_marcat varchar(10),
  ADD COLUMN IF NOT EXISTS last_updated timestamp DEFAULT current_timestamp;
CREATE TABLE IF NOT EXISTS files (id serial PRIMARY KEY);
ALTER TABLE files ADD COLUMN IF NOT EXISTS title varchar(255), ADD COLUMN IF NOT EXISTS filename varchar(255);
CREATE TABLE IF NOT EXISTS file_versions (id serial PRIMARY KEY);
ALTER TABLE file_versions ADD COLUMN IF NOT EXISTS id_file integer, ADD COLUMN IF NOT EXISTS autor varchar(100),
  ADD COLUMN IF NOT EXISTS comentarii text, ADD COLUMN IF NOT EXISTS bytes bytea, ADD COLUMN IF NOT EXISTS date_add timestamp,
  ADD COLUMN IF NOT EXISTS crypt char(1);
CREATE TABLE IF NOT EXISTS messaging (id serial PRIMARY KEY);
ALTER TABLE messaging ADD COLUMN IF NOT EXISTS channel varchar(255), ADD COLUMN IF NOT EXISTS text text,
  ADD COLUMN IF NOT EXISTS datevalid timestamp;
CREATE TABLE IF NOT EXISTS valute (id serial PRIMARY KEY);
ALTER TABLE valute ADD COLUMN IF NOT EXISTS nume varchar(50), ADD COLUMN IF NOT EXISTS activa integer DEFAULT 1,
  ADD COLUMN IF NOT EXISTS curs double precision;
CREATE TABLE IF NOT EXISTS nomenclator (id serial PRIMARY KEY);
ALTER TABLE nomenclator ADD COLUMN IF NOT EXISTS id_valuta integer;
CREATE TABLE IF NOT EXISTS stocks (id serial PRIMARY KEY);
ALTER TABLE stocks ADD COLUMN IF NOT EXISTS sell_price double precision, ADD COLUMN IF NOT EXISTS status integer DEFAULT 1,
  ADD COLUMN IF NOT EXISTS id_nomenclator integer;
CREATE TABLE IF NOT EXISTS categories (id serial PRIMARY KEY);
ALTER TABLE categories ADD COLUMN IF NOT EXISTS label varchar(100);
CREATE TABLE IF NOT EXISTS subcategories (id serial PRIMARY KEY);
ALTER TABLE subcategories ADD COLUMN IF NOT EXISTS label varchar(100), ADD COLUMN IF NOT EXISTS id_category integer,
  ADD COLUMN IF NOT EXISTS comision double precision DEFAULT 0;
CREATE TABLE IF NOT EXISTS products (id serial PRIMARY KEY);
ALTER TABLE products ADD COLUMN IF NOT EXISTS label varchar(255), ADD COLUMN IF NOT EXISTS id_subcategory integer,
  ADD COLUMN IF NOT EXISTS to_print integer DEFAULT 1, ADD COLUMN IF NOT EXISTS status integer DEFAULT 1,
  ADD COLUMN IF NOT EXISTS cod varchar(50), ADD COLUMN IF NOT EXISTS cod_bare varchar(255), ADD COLUMN IF NOT EXISTS cod_sync varchar(100);
CREATE TABLE IF NOT EXISTS products_barcodes (id serial PRIMARY KEY);
ALTER TABLE products_barcodes ADD COLUMN IF NOT EXISTS id_product integer, ADD COLUMN IF NOT EXISTS barcode varchar(100);
CREATE TABLE IF NOT EXISTS produse_reteta (id serial PRIMARY KEY);
ALTER TABLE produse_reteta ADD COLUMN IF NOT EXISTS id_product integer, ADD COLUMN IF NOT EXISTS sell_price double precision;
CREATE TABLE IF NOT EXISTS produse_finite (id serial PRIMARY KEY);
ALTER TABLE produse_finite ADD COLUMN IF NOT EXISTS id_product integer, ADD COLUMN IF NOT EXISTS id_stock integer,
  ADD COLUMN IF NOT EXISTS status integer DEFAULT 1;
CREATE TABLE IF NOT EXISTS preparate (id serial PRIMARY KEY);
ALTER TABLE preparate ADD COLUMN IF NOT EXISTS id_reteta integer, ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS fise_active (id serial PRIMARY KEY);
ALTER TABLE fise_active ADD COLUMN IF NOT EXISTS id_stock integer, ADD COLUMN IF NOT EXISTS buy_price double precision,
  ADD COLUMN IF NOT EXISTS add_time timestamp;
CREATE TABLE IF NOT EXISTS locations (id serial PRIMARY KEY);
ALTER TABLE locations ADD COLUMN IF NOT EXISTS name varchar(100);
CREATE TABLE IF NOT EXISTS tables (id serial PRIMARY KEY);
ALTER TABLE tables ADD COLUMN IF NOT EXISTS label varchar(50), ADD COLUMN IF NOT EXISTS id_locatie integer;
CREATE TABLE IF NOT EXISTS users (id serial PRIMARY KEY);
ALTER TABLE users ADD COLUMN IF NOT EXISTS name varchar(100);
CREATE TABLE IF NOT EXISTS persoane_fizice (id serial PRIMARY KEY);
ALTER TABLE persoane_fizice ADD COLUMN IF NOT EXISTS id_pers_juridica integer;
CREATE TABLE IF NOT EXISTS clienti (id serial PRIMARY KEY);
ALTER TABLE clienti ADD COLUMN IF NOT EXISTS idpersfizica integer, ADD COLUMN IF NOT EXISTS cod_sync_client varchar(100);
CREATE TABLE IF NOT EXISTS promotions (id serial PRIMARY KEY);
ALTER TABLE promotions ADD COLUMN IF NOT EXISTS label varchar(100);
CREATE TABLE IF NOT EXISTS orders (id serial PRIMARY KEY);
ALTER TABLE orders ADD COLUMN IF NOT EXISTS id_table integer, ADD COLUMN IF NOT EXISTS id_user integer,
  ADD COLUMN IF NOT EXISTS id_client integer, ADD COLUMN IF NOT EXISTS opendate timestamp, ADD COLUMN IF NOT EXISTS closedate timestamp,
  ADD COLUMN IF NOT EXISTS status integer, ADD COLUMN IF NOT EXISTS fiscal varchar(5), ADD COLUMN IF NOT EXISTS tip_order integer DEFAULT 1,
  ADD COLUMN IF NOT EXISTS protocol varchar(50), ADD COLUMN IF NOT EXISTS cod_fiscal varchar(50), ADD COLUMN IF NOT EXISTS detalii text,
  ADD COLUMN IF NOT EXISTS external_id varchar(100), ADD COLUMN IF NOT EXISTS human_orderid integer;
CREATE TABLE IF NOT EXISTS sales (id serial PRIMARY KEY);
ALTER TABLE sales ADD COLUMN IF NOT EXISTS id_order integer, ADD COLUMN IF NOT EXISTS id_product integer,
  ADD COLUMN IF NOT EXISTS quantity_float double precision, ADD COLUMN IF NOT EXISTS ppu double precision,
  ADD COLUMN IF NOT EXISTS ppu_original double precision, ADD COLUMN IF NOT EXISTS ppu_discounted_immutable double precision,
  ADD COLUMN IF NOT EXISTS discount double precision DEFAULT 0, ADD COLUMN IF NOT EXISTS id_promotion integer,
  ADD COLUMN IF NOT EXISTS cota_tva double precision, ADD COLUMN IF NOT EXISTS id_user2 integer,
  ADD COLUMN IF NOT EXISTS mod_preparare varchar(255), ADD COLUMN IF NOT EXISTS saledate timestamp;
CREATE TABLE IF NOT EXISTS tip_plata (id serial PRIMARY KEY);
ALTER TABLE tip_plata ADD COLUMN IF NOT EXISTS name varchar(100), ADD COLUMN IF NOT EXISTS document_de_plata integer DEFAULT 0,
  ADD COLUMN IF NOT EXISTS tip_cont integer;
CREATE TABLE IF NOT EXISTS rest_incasari (id serial PRIMARY KEY);
ALTER TABLE rest_incasari ADD COLUMN IF NOT EXISTS id_order integer, ADD COLUMN IF NOT EXISTS id_tip_plata integer,
  ADD COLUMN IF NOT EXISTS suma double precision;
CREATE TABLE IF NOT EXISTS documente (id serial PRIMARY KEY);
ALTER TABLE documente ADD COLUMN IF NOT EXISTS time_document timestamp, ADD COLUMN IF NOT EXISTS nume varchar(255),
  ADD COLUMN IF NOT EXISTS status integer, ADD COLUMN IF NOT EXISTS fiscal integer, ADD COLUMN IF NOT EXISTS comanda_type integer,
  ADD COLUMN IF NOT EXISTS id_factura integer, ADD COLUMN IF NOT EXISTS id_order integer, ADD COLUMN IF NOT EXISTS id_consum integer,
  ADD COLUMN IF NOT EXISTS id_transfer integer, ADD COLUMN IF NOT EXISTS id_fabricare integer, ADD COLUMN IF NOT EXISTS id_factura_emisa integer,
  ADD COLUMN IF NOT EXISTS id_corectie integer, ADD COLUMN IF NOT EXISTS id_modif_pret integer, ADD COLUMN IF NOT EXISTS id_alterare_pret integer;
CREATE TABLE IF NOT EXISTS conta_export_mapping (id serial PRIMARY KEY);
ALTER TABLE conta_export_mapping ADD COLUMN IF NOT EXISTS id_stock integer, ADD COLUMN IF NOT EXISTS id_product integer,
  ADD COLUMN IF NOT EXISTS cod_extern varchar(100), ADD COLUMN IF NOT EXISTS cota_tva double precision;
CREATE TABLE IF NOT EXISTS corrections (id serial PRIMARY KEY);
CREATE TABLE IF NOT EXISTS meniuri (id serial PRIMARY KEY);
ALTER TABLE meniuri ADD COLUMN IF NOT EXISTS label varchar(100), ADD COLUMN IF NOT EXISTS activ integer DEFAULT 1,
  ADD COLUMN IF NOT EXISTS zile varchar(50), ADD COLUMN IF NOT EXISTS orastart varchar(10), ADD COLUMN IF NOT EXISTS orastop varchar(10),
  ADD COLUMN IF NOT EXISTS cod_sync varchar(100), ADD COLUMN IF NOT EXISTS status integer DEFAULT 1;
CREATE TABLE IF NOT EXISTS optiuni (id serial PRIMARY KEY);
ALTER TABLE optiuni ADD COLUMN IF NOT EXISTS label varchar(100);
CREATE TABLE IF NOT EXISTS optiuni_produse (id serial PRIMARY KEY);
ALTER TABLE optiuni_produse ADD COLUMN IF NOT EXISTS id_meniu integer, ADD COLUMN IF NOT EXISTS id_subcategory integer,
  ADD COLUMN IF NOT EXISTS id_product integer, ADD COLUMN IF NOT EXISTS id_optiune integer,
  ADD COLUMN IF NOT EXISTS pret double precision, ADD COLUMN IF NOT EXISTS cantitate double precision;
CREATE TABLE IF NOT EXISTS pda_mese (id serial PRIMARY KEY);
ALTER TABLE pda_mese ADD COLUMN IF NOT EXISTS id_table integer, ADD COLUMN IF NOT EXISTS pda integer;
CREATE TABLE IF NOT EXISTS pda_users (id serial PRIMARY KEY);
ALTER TABLE pda_users ADD COLUMN IF NOT EXISTS id_user integer, ADD COLUMN IF NOT EXISTS pda integer;
CREATE TABLE IF NOT EXISTS fabricare (id serial PRIMARY KEY);
ALTER TABLE fabricare ADD COLUMN IF NOT EXISTS id_magazie integer, ADD COLUMN IF NOT EXISTS dateadd timestamp;
CREATE TABLE IF NOT EXISTS fabricare_items (id serial PRIMARY KEY);
ALTER TABLE fabricare_items ADD COLUMN IF NOT EXISTS id_fabricare integer, ADD COLUMN IF NOT EXISTS id_produs_reteta integer,
  ADD COLUMN IF NOT EXISTS quantity double precision;
CREATE TABLE IF NOT EXISTS recipes (id serial PRIMARY KEY);
ALTER TABLE recipes ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS bonuri_consum_items (id serial PRIMARY KEY);
ALTER TABLE bonuri_consum_items ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS corectii_items (id serial PRIMARY KEY);
ALTER TABLE corectii_items ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS faptic (id serial PRIMARY KEY);
ALTER TABLE faptic ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS transfer_items (id serial PRIMARY KEY);
ALTER TABLE transfer_items ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS factura_entries (id serial PRIMARY KEY);
ALTER TABLE factura_entries ADD COLUMN IF NOT EXISTS id_ingredient integer;
CREATE TABLE IF NOT EXISTS modificari_pret (id serial PRIMARY KEY);
ALTER TABLE modificari_pret ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS facturi_emise_items (id serial PRIMARY KEY);
ALTER TABLE facturi_emise_items ADD COLUMN IF NOT EXISTS id_product integer;
CREATE TABLE IF NOT EXISTS fisa_magazie (id serial PRIMARY KEY);
ALTER TABLE fisa_magazie ADD COLUMN IF NOT EXISTS id_stock integer;
CREATE TABLE IF NOT EXISTS tip_cont (id serial PRIMARY KEY);
ALTER TABLE tip_cont ADD COLUMN IF NOT EXISTS name varchar(100);
CREATE TABLE IF NOT EXISTS client_groups (id serial PRIMARY KEY);
ALTER TABLE client_groups ADD COLUMN IF NOT EXISTS name varchar(100);
CREATE TABLE IF NOT EXISTS clienti_grupuri (id serial PRIMARY KEY);
ALTER TABLE clienti_grupuri ADD COLUMN IF NOT EXISTS id_client integer, ADD COLUMN IF NOT EXISTS id_group integer;
CREATE TABLE IF NOT EXISTS sms (id serial PRIMARY KEY);
ALTER TABLE sms ADD COLUMN IF NOT EXISTS nrtel varchar(30), ADD COLUMN IF NOT EXISTS mesaj text,
  ADD COLUMN IF NOT EXISTS trimis integer DEFAULT 0;
CREATE SEQUENCE IF NOT EXISTS sequence_receiptid_human;
CREATE SEQUENCE IF NOT EXISTS sequence_orderid_human;

-- access control (gates, subscriptions), production terminal keys, kiosk card accounts
CREATE TABLE IF NOT EXISTS access_log (id serial PRIMARY KEY, id_user integer, id_client integer,
  direction varchar(3), date timestamp, details varchar(255));
CREATE TABLE IF NOT EXISTS contract_types (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE IF NOT EXISTS subscriptions (id serial PRIMARY KEY, id_client integer, id_contract_type integer,
  card_code varchar(50), name varchar(100), status integer, valid_to date, entries_left integer DEFAULT 0);
CREATE TABLE IF NOT EXISTS terminal_keys (name varchar(100) PRIMARY KEY, value varchar(255), valid_until timestamp);
CREATE TABLE IF NOT EXISTS card_accounts (id serial PRIMARY KEY, id_customer integer, card_code varchar(50),
  currency varchar(10), holder_name varchar(100), cas_code varchar(50), balance double precision DEFAULT 0);
-- settings (AppConfig), application events (EventsImpl), users and their log (OperatorService)
CREATE TABLE IF NOT EXISTS settings (name varchar(200) PRIMARY KEY, value text);
-- the start's defaults on this machine: the licence server stand-in (stubs.LicenseServerStandIn) and Jetty's port
INSERT INTO settings (name, value) VALUES ('license_server', 'http://127.0.0.1:8765'), ('jetty_port', '8080')
  ON CONFLICT (name) DO NOTHING;
CREATE TABLE IF NOT EXISTS events (id serial PRIMARY KEY, date timestamp, type integer, app_id integer);
CREATE TABLE IF NOT EXISTS users (id serial PRIMARY KEY);
ALTER TABLE users ADD COLUMN IF NOT EXISTS name varchar(100), ADD COLUMN IF NOT EXISTS password varchar(100),
  ADD COLUMN IF NOT EXISTS card_code varchar(100), ADD COLUMN IF NOT EXISTS email varchar(200),
  ADD COLUMN IF NOT EXISTS terminal_key varchar(10), ADD COLUMN IF NOT EXISTS user_group varchar(100);
CREATE TABLE IF NOT EXISTS user_log (id serial PRIMARY KEY, date timestamp, id_user integer, operation varchar(100), details text);

-- printers (PrintersImpl: printers per location, their usages and keys, printable record types)
CREATE TABLE IF NOT EXISTS printers (id serial PRIMARY KEY, name varchar(200) NOT NULL, class_name varchar(100),
  connection varchar(40) NOT NULL DEFAULT 'LOCAL_PRINT_SYSTEM', location varchar(200));
CREATE TABLE IF NOT EXISTS printer_usages (id_printer int NOT NULL, usage varchar(100) NOT NULL);
CREATE TABLE IF NOT EXISTS printer_keys (id_printer int NOT NULL, key_code int NOT NULL, label varchar(100));
CREATE TABLE IF NOT EXISTS printer_records (id serial PRIMARY KEY, label varchar(200), type int NOT NULL DEFAULT 1);
-- the printable records PrintManager routes by (rows of PrintersPanel a printer is ticked for)
INSERT INTO printer_records (label) SELECT r FROM unnest(ARRAY['printer_items_reports', 'printer_items_zReports',
  'printer_items_facturi', 'printer_items_livrare', 'printer_items_etichete']) r
  WHERE NOT EXISTS (SELECT 1 FROM printer_records WHERE label = r);

-- modules (sections = categories and locations by status, for the PDA server and the module lookups)
CREATE TABLE IF NOT EXISTS categories (id serial PRIMARY KEY);
ALTER TABLE categories ADD COLUMN IF NOT EXISTS label varchar(100), ADD COLUMN IF NOT EXISTS status integer DEFAULT 1;
CREATE TABLE IF NOT EXISTS locations (id serial PRIMARY KEY);
ALTER TABLE locations ADD COLUMN IF NOT EXISTS name varchar(100), ADD COLUMN IF NOT EXISTS status integer DEFAULT 1;

-- deverTOP customer sync (individual clients with email and the must-sync flag)
CREATE TABLE IF NOT EXISTS persoane_fizice (id serial PRIMARY KEY);
ALTER TABLE persoane_fizice ADD COLUMN IF NOT EXISTS firstname varchar(100), ADD COLUMN IF NOT EXISTS lastname varchar(100);
CREATE TABLE IF NOT EXISTS clienti (id serial PRIMARY KEY);
ALTER TABLE clienti ADD COLUMN IF NOT EXISTS idpersfizica integer, ADD COLUMN IF NOT EXISTS email varchar(200),
  ADD COLUMN IF NOT EXISTS must_sync boolean DEFAULT true;
-- barcode server (ProductBarcodeDao) and native online cash register (NativeOnlineDao) lookups
ALTER TABLE products ADD COLUMN IF NOT EXISTS short_label varchar(100), ADD COLUMN IF NOT EXISTS sectie_label varchar(100);
ALTER TABLE subcategories ADD COLUMN IF NOT EXISTS cod_departament varchar(10), ADD COLUMN IF NOT EXISTS id_tva integer;
ALTER TABLE stocks ADD COLUMN IF NOT EXISTS id_unit integer;
CREATE TABLE IF NOT EXISTS units (id serial PRIMARY KEY);
ALTER TABLE units ADD COLUMN IF NOT EXISTS id_key integer;
CREATE TABLE IF NOT EXISTS keys (id serial PRIMARY KEY);
CREATE TABLE IF NOT EXISTS messages (id serial PRIMARY KEY);
ALTER TABLE messages ADD COLUMN IF NOT EXISTS id_key integer, ADD COLUMN IF NOT EXISTS id_lang integer, ADD COLUMN IF NOT EXISTS label varchar(255);

-- stock transfer report (TransferService), tyre storage fise (TyreDataService), identity cards (BiCi)
CREATE TABLE IF NOT EXISTS magazii (id serial PRIMARY KEY, nume varchar(100));
CREATE TABLE IF NOT EXISTS transfers (id serial PRIMARY KEY, id_magazie_sursa integer, id_magazie_destinatie integer,
  date timestamp, id_user integer);
CREATE TABLE IF NOT EXISTS transfer_items (id serial PRIMARY KEY);
ALTER TABLE transfer_items ADD COLUMN IF NOT EXISTS id_transfer integer, ADD COLUMN IF NOT EXISTS quantity double precision,
  ADD COLUMN IF NOT EXISTS pret_intrare double precision, ADD COLUMN IF NOT EXISTS pret_iesire double precision;
CREATE TABLE IF NOT EXISTS documente (id serial PRIMARY KEY);
ALTER TABLE documente ADD COLUMN IF NOT EXISTS time_document timestamp, ADD COLUMN IF NOT EXISTS id_transfer integer,
  ADD COLUMN IF NOT EXISTS id_factura_emisa integer;
CREATE TABLE IF NOT EXISTS facturi_emise (id serial PRIMARY KEY, date_add timestamp, retur integer DEFAULT 0, id_transfer integer);
CREATE TABLE IF NOT EXISTS anvelope_modele (cod varchar(50) PRIMARY KEY, marca varchar(100), nume varchar(100),
  indice_sarcina varchar(10), indice_viteza varchar(10));
CREATE TABLE IF NOT EXISTS hotel_anvelope_fise (id serial PRIMARY KEY, numar integer, id_client integer, data timestamp,
  termen timestamp, nr_auto varchar(20), km integer DEFAULT 0, pret double precision DEFAULT 0,
  discount double precision DEFAULT 0, stare integer DEFAULT 1);
CREATE TABLE IF NOT EXISTS hotel_anvelope_items (id serial PRIMARY KEY, id_fisa integer, cod_model varchar(50),
  latime double precision, inaltime double precision, diametru double precision, dot varchar(10),
  uzura double precision DEFAULT 0, observatii varchar(255), janta integer DEFAULT 0, detalii_janta varchar(255));
CREATE TABLE IF NOT EXISTS buletine (id serial PRIMARY KEY, cnp varchar(13), serie varchar(5), numar varchar(10));
-- document type of a stock and its currency (DataEventHub.getTipDocId / getValutaIdForTipDoc)
ALTER TABLE stocks ADD COLUMN IF NOT EXISTS id_tip_doc integer;
CREATE TABLE IF NOT EXISTS tip_documente (id serial PRIMARY KEY);
ALTER TABLE tip_documente ADD COLUMN IF NOT EXISTS id_valuta integer;
-- clients (ProductRegistry.getClient / findLegalClients / saveLegalClient: person or company, contact data)
CREATE TABLE IF NOT EXISTS persoane_juridice (id serial PRIMARY KEY, name varchar(200), cui varchar(30), j varchar(50),
  alias varchar(200), bank varchar(100), iban varchar(50));
CREATE TABLE IF NOT EXISTS persoane_fizice (id serial PRIMARY KEY);
ALTER TABLE persoane_fizice ADD COLUMN IF NOT EXISTS firstname varchar(100), ADD COLUMN IF NOT EXISTS lastname varchar(100),
  ADD COLUMN IF NOT EXISTS id_buletin integer;
CREATE TABLE IF NOT EXISTS clienti (id serial PRIMARY KEY);
ALTER TABLE clienti ADD COLUMN IF NOT EXISTS idpersfizica integer, ADD COLUMN IF NOT EXISTS idpersjuridica integer,
  ADD COLUMN IF NOT EXISTS email varchar(200), ADD COLUMN IF NOT EXISTS adresa varchar(500), ADD COLUMN IF NOT EXISTS oras varchar(100),
  ADD COLUMN IF NOT EXISTS telefon_fix varchar(50), ADD COLUMN IF NOT EXISTS telefon_mobil varchar(50),
  ADD COLUMN IF NOT EXISTS id_country integer, ADD COLUMN IF NOT EXISTS status integer;
-- deverTOP order import (links to outside codes, countries, issued invoices with items and orders)
CREATE TABLE IF NOT EXISTS sync_links (id serial PRIMARY KEY, origin varchar(100), resource_type varchar(30),
  id_internal integer, external_code varchar(100));
CREATE TABLE IF NOT EXISTS countries (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE IF NOT EXISTS unit_tax_rates (id_unit integer PRIMARY KEY, rate double precision);
CREATE TABLE IF NOT EXISTS facturi_emise (id serial PRIMARY KEY);
ALTER TABLE facturi_emise ADD COLUMN IF NOT EXISTS id_client integer, ADD COLUMN IF NOT EXISTS serie varchar(20),
  ADD COLUMN IF NOT EXISTS numar varchar(30), ADD COLUMN IF NOT EXISTS valoare double precision, ADD COLUMN IF NOT EXISTS tva double precision,
  ADD COLUMN IF NOT EXISTS total double precision, ADD COLUMN IF NOT EXISTS status integer, ADD COLUMN IF NOT EXISTS data_stat timestamp,
  ADD COLUMN IF NOT EXISTS observatii text;
ALTER TABLE facturi_emise_items ADD COLUMN IF NOT EXISTS id_factura integer, ADD COLUMN IF NOT EXISTS cod varchar(100),
  ADD COLUMN IF NOT EXISTS id_unit integer, ADD COLUMN IF NOT EXISTS unitate varchar(50), ADD COLUMN IF NOT EXISTS pret double precision,
  ADD COLUMN IF NOT EXISTS pret_fara_tva double precision, ADD COLUMN IF NOT EXISTS tva double precision,
  ADD COLUMN IF NOT EXISTS cota_tva double precision, ADD COLUMN IF NOT EXISTS taxa_unitate double precision,
  ADD COLUMN IF NOT EXISTS descarcare integer;
CREATE TABLE IF NOT EXISTS facturi_emise_orders (id serial PRIMARY KEY, id_factura integer, id_order integer);
