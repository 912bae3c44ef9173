/*
 * Holds five string settings for a database connection (name, password, host, port, user) and
 * converts them to and from JSON through Gson's streaming reader and writer. toJson writes one
 * object with the five fields, each under a numeric index handed to the JsonFieldWriter. fromJson
 * maps each incoming name to an index through the FieldNameReader and assigns the matching field,
 * so both methods must keep the same index per field. The getters and setters read and replace the
 * same fields the JSON methods use.
 */
package ro.ixsanix.utils.db;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

public class DbCredentialsBean implements Serializable, ProguardKeepMethods, ProguardKeepNames
{
	private String dbName;
	private String dbPass;
	private String host;
	/**
	 * Kept as text; fromJson stores a JSON number here in its string form.
	 */
	private String port;
	private String user;

	
	public String getDbName()
	{
		return dbName;
	}
	public void setDbName(String dbName)
	{
		this.dbName = dbName;
	}
	public String getDbPass()
	{
		return dbPass;
	}
	public void setDbPass(String dbPass)
	{
		this.dbPass = dbPass;
	}
	public String getHost()
	{
		return host;
	}
	public void setHost(String host)
	{
		this.host = host;
	}
	public String getPort()
	{
		return port;
	}
	public void setPort(String port)
	{
		this.port = port;
	}
	public String getUser()
	{
		return user;
	}
	public void setUser(String user)
	{
		this.user = user;
	}
	
	 /**
	  * Writes the fields in a fixed order (dbName, dbPass, host, port, user) into a single JSON
	  * object; a null field is handed to j.value as null.
	  */
	 public void toJson(Gson g, JsonWriter j, JsonFieldWriter expFieldsWriter) throws IOException
	  {
	    j.beginObject();
	    // these checks are always true, so every field is written
	    if ((Object) this != dbName)
	    {
	      // This index must equal the case label fromJson uses for the same field (5 for dbName),
	      // or a written value would not be read back into it.
	      expFieldsWriter.writeName(j, 5);
	      j.value(dbName);
	    }
	    if ((Object) this != dbPass)
	    {
	      expFieldsWriter.writeName(j, 181);
	      j.value(dbPass);
	    }
	    if ((Object) this != host)
	    {
	      expFieldsWriter.writeName(j, 189);
	      j.value(host);
	    }
	    if ((Object) this != port)
	    {
	      expFieldsWriter.writeName(j, 82);
	      j.value(port);
	    }
	    if ((Object) this != user)
	    {
	      expFieldsWriter.writeName(j, 468);
	      j.value(user);
	    }
	    j.endObject();
	  }


	  /**
	   * Reads one JSON object and assigns only the fields whose names appear in it; fields absent
	   * from the input keep their current values.
	   */
	  public void fromJson(Gson g, JsonReader j, FieldNameReader expFieldsNameReader) throws IOException
	  {
	    j.beginObject();
	    while (j.hasNext())
	    {
	      int id = expFieldsNameReader.indexByName(j);
	      // Peeked before the switch so each case can spot a JSON null, which must be consumed
	      // with nextNull rather than nextString.
	      boolean ok = (j.peek() != JsonToken.NULL);
	      switch (id)

	      {
	      case 5 :
	        if (ok)
	        {
	          // A JSON boolean is stored as its text, so true becomes "true"; strings and numbers
	          // go through nextString, and an object or array here makes nextString throw
	          // IllegalStateException.
	          if (j.peek() != JsonToken.BOOLEAN)
	          {
	            dbName = j.nextString();
	          }
	          else
	          {
	            dbName = Boolean.toString(j.nextBoolean());
	          }
	        }
	        else
	        {
	          dbName = null;
	          j.nextNull();
	        }
	        break;
	      case 82 :
	        if (ok)
	        {
	          if (j.peek() != JsonToken.BOOLEAN)
	          {
	            port = j.nextString();
	          }
	          else
	          {
	            port = Boolean.toString(j.nextBoolean());
	          }
	        }
	        else
	        {
	          port = null;
	          j.nextNull();
	        }
	        break;
	      case 181 :
	        if (ok)
	        {
	          if (j.peek() != JsonToken.BOOLEAN)
	          {
	            dbPass = j.nextString();
	          }
	          else
	          {
	            dbPass = Boolean.toString(j.nextBoolean());
	          }
	        }
	        else
	        {
	          dbPass = null;
	          j.nextNull();
	        }
	        break;
	      case 189 :
	        if (ok)
	        {
	          if (j.peek() != JsonToken.BOOLEAN)
	          {
	            host = j.nextString();
	          }
	          else
	          {
	            host = Boolean.toString(j.nextBoolean());
	          }
	        }
	        else
	        {
	          host = null;
	          j.nextNull();
	        }
	        break;
	      case 468 :
	        if (ok)
	        {
	          if (j.peek() != JsonToken.BOOLEAN)
	          {
	            user = j.nextString();
	          }
	          else
	          {
	            user = Boolean.toString(j.nextBoolean());
	          }
	        }
	        else
	        {
	          user = null;
	          j.nextNull();
	        }
	        break;
	      // Names mapped to no known index land here; consuming their value keeps the reader
	      // positioned on the next name.
	      default :
	        j.skipValue();
	        break;
	      }
	    }
	    j.endObject();
	  }
}
