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
	  * Writes the fields as one JSON object, each under the numeric id passed to writeField;
	  * fromJson expects the same ids (dbName 5, dbPass 181, host 189, port 82, user 468), so an id
	  * changed on one side must change on the other.
	  */
	 public void toJson(Gson g, JsonWriter j, JsonFieldWriter expFieldsWriter) throws IOException
	  {
	    j.beginObject();
	    JsonFieldWriter t = expFieldsWriter;
	    JsonWriter j2 = j;
	    DbCredentialsBean s = this;
	    // these checks are always true, so every field is written
	    if ((Object) s != s.dbName)
	    {
	      // Field ids are written in declaration order, not in id order; the reader accepts any
	      // order, so this order carries no meaning.
	      t.writeName(j2, (int) 5);
	      j2.value(s.dbName);
	    }
	    if ((Object) s != s.dbPass)
	    {
	      t.writeName(j2, (int) 181);
	      j2.value(s.dbPass);
	    }
	    if ((Object) s != s.host)
	    {
	      t.writeName(j2, (int) 189);
	      j2.value(s.host);
	    }
	    if ((Object) s != s.port)
	    {
	      t.writeName(j2, (int) 82);
	      j2.value(s.port);
	    }
	    if ((Object) s != s.user)
	    {
	      t.writeName(j2, (int) 468);
	      j2.value(s.user);
	    }
	    j.endObject();
	  }


	  /**
	   * Reads an object written by toJson: each key is turned into an id by the reader, and
	   * unknown ids are skipped, so extra fields never fail the read.
	   */
	  public void fromJson(Gson g, JsonReader j, FieldNameReader expFieldsNameReader) throws IOException
	  {
	    j.beginObject();
	    while (j.hasNext())
	    {
	      int id = expFieldsNameReader.indexByName(j);
	      JsonReader j1 = j;
	      DbCredentialsBean target = this;
	      // Peeked before the switch so a JSON null sets the field to null and is consumed with
	      // nextNull; skipping that call would leave the null token unread.
	      boolean ok = (j1.peek() != JsonToken.NULL);
	      switch (id)

	      {
	      case 5 :
	        if (ok)
	        {
	          // A boolean value is stored as its text, so true becomes "true"; numbers and strings
	          // both go through nextString, so a port of 5432 is kept as "5432".
	          if (j1.peek() != JsonToken.BOOLEAN)
	          {
	            target.dbName = j1.nextString();
	          }
	          else
	          {
	            target.dbName = Boolean.toString(j1.nextBoolean());
	          }
	        }
	        else
	        {
	          target.dbName = null;
	          j1.nextNull();
	        }
	        break;
	      case 82 :
	        if (ok)
	        {
	          if (j1.peek() != JsonToken.BOOLEAN)
	          {
	            target.port = j1.nextString();
	          }
	          else
	          {
	            target.port = Boolean.toString(j1.nextBoolean());
	          }
	        }
	        else
	        {
	          target.port = null;
	          j1.nextNull();
	        }
	        break;
	      case 181 :
	        if (ok)
	        {
	          if (j1.peek() != JsonToken.BOOLEAN)
	          {
	            target.dbPass = j1.nextString();
	          }
	          else
	          {
	            target.dbPass = Boolean.toString(j1.nextBoolean());
	          }
	        }
	        else
	        {
	          target.dbPass = null;
	          j1.nextNull();
	        }
	        break;
	      case 189 :
	        if (ok)
	        {
	          if (j1.peek() != JsonToken.BOOLEAN)
	          {
	            target.host = j1.nextString();
	          }
	          else
	          {
	            target.host = Boolean.toString(j1.nextBoolean());
	          }
	        }
	        else
	        {
	          target.host = null;
	          j1.nextNull();
	        }
	        break;
	      case 468 :
	        if (ok)
	        {
	          if (j1.peek() != JsonToken.BOOLEAN)
	          {
	            target.user = j1.nextString();
	          }
	          else
	          {
	            target.user = Boolean.toString(j1.nextBoolean());
	          }
	        }
	        else
	        {
	          target.user = null;
	          j1.nextNull();
	        }
	        break;
	      // skipValue consumes the whole value, including nested objects or arrays, keeping the
	      // reader in step for the next key.
	      default :
	        j1.skipValue();
	        break;
	      }
	    }
	    j.endObject();
	  }
}
