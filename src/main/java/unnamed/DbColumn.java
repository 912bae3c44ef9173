/*
 * Binds each constant to the text of a database column, kept in the column field.
 */
package unnamed;

public enum DbColumn {
	
	licensingRootNodeId("licensingroot"),
	
	partnerName("partener"),
	partnerNodeId("partenernodeid"),
	
	servisant("servisant"),
	servisantNodeId("servisantnodeid"),
	
	dbnodeId("dbnodeidbun"), // nodeId of the db node
	
	cui("cui"),
	
	hddnodeId("idhddnode"),
	hdd("hdd"),
	
	tipOperatie("tipoperatielabel"),
	tipSoft("tipsoft"),
	
	datetimeoperatie("datetimeoperatie"),
	
	dataexpirare("dataexpirare"),
	cerereNodeId("idcerere")
	
	;
	
	/**
	 * Set once by the constructor; constant names and this text often differ, so read this rather
	 * than name().
	 */
	String column;
	
	DbColumn(String column) {
		this.column = column;
	}
	
}
