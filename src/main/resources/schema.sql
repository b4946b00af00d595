CREATE TABLE IF NOT EXISTS sp_code_type (
	id VARCHAR(36) NOT NULL PRIMARY KEY,
	name VARCHAR(100),
	title VARCHAR(200),
	parent_id VARCHAR(36),
	description VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS sp_code (
	id VARCHAR(36) NOT NULL PRIMARY KEY,
	code_type_id VARCHAR(36),
	name VARCHAR(100),
	title VARCHAR(200),
	description VARCHAR(500),
	content01 VARCHAR(500),
	content02 VARCHAR(500),
	state CHAR(2) DEFAULT '01',
	disp_order INT
);

CREATE TABLE IF NOT EXISTS sp_parameter_type (
	id VARCHAR(36) NOT NULL PRIMARY KEY,
	name VARCHAR(100),
	title VARCHAR(200),
	parent_id VARCHAR(36),
	description VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS sp_parameter (
	id VARCHAR(36) NOT NULL PRIMARY KEY,
	parameter_type_id VARCHAR(36),
	name VARCHAR(100),
	title VARCHAR(200),
	description VARCHAR(500),
	content01 VARCHAR(500),
	content02 VARCHAR(500),
	value VARCHAR(1000),
	state CHAR(2) DEFAULT '01'
);
