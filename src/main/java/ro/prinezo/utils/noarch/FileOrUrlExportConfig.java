/*
 * Holds the settings for exporting to a local file or an upload URL, and converts them to and from
 * JSON by hand through Gson's streaming API. toJson writes each field under a numeric id that the
 * JsonFieldWriter turns into a name. fromJson maps each name back to an id through the
 * FieldNameReader and switches on it, so the two id sets must stay paired: 285 upload URL, 110
 * local filename, 2 date format, 118 request properties, 215 and 404 the two lists. The map and
 * list fields go through Gson adapters chosen by type tokens.
 */
package ro.prinezo.utils.noarch;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;
import unnamed.StringMapTypeToken;
import unnamed.MessagesTypeToken;
import unnamed.RecommendedActionsTypeToken;

/**
 * Fields change only through fromJson, setRequestProperties, or direct writes to the two public
 * lists.
 */
public class FileOrUrlExportConfig implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private String uploadURL;

    private String localFilename;

    private String dateFormat;

    /**
     * Null after a JSON null for id 118, or while never set.
     */
    private Map<String, String> requestProperties;

    /**
     * Public as well as having a getter, so callers can replace or change it without going through
     * fromJson.
     */
    public List<String> allowedMessagesTypes;

    public List<String> allowedRecommendedActionTypes;

    public String getUploadURL() {
        return uploadURL;
    }

    public String getLocalFilename() {
        return localFilename;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Map<String, String> getRequestProperties() {
        return requestProperties;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map are seen by the
     * getter and by toJson.
     */
    public void setRequestProperties(Map<String, String> requestProperties) {
        this.requestProperties = requestProperties;
    }

    public List<String> getAllowedMessagesTypes() {
        return allowedMessagesTypes;
    }

    public List<String> getAllowedRecommendedActionTypes() {
        return allowedRecommendedActionTypes;
    }

    @Override
    public String toString() {
        return "FileOrUrlExportConfig{" +
                "uploadURL='" + uploadURL + '\'' +
                ", localFilename='" + localFilename + '\'' +
                ", dateFormat='" + dateFormat + '\'' +
                ", requestProperties=" + requestProperties +
                ", allowedMessagesTypes=" + allowedMessagesTypes +
                ", allowedRecommendedActionTypes=" + allowedRecommendedActionTypes +
                '}';
    }

    // Field identity checks are always true, so every field (null or not) is written
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter jsonFieldWriter) throws IOException {
        out.beginObject();
        if ((Object) this != uploadURL) {
            jsonFieldWriter.writeName(out, 285);
            out.value(uploadURL);
        }
        if ((Object) this != localFilename) {
            jsonFieldWriter.writeName(out, 110);
            out.value(localFilename);
        }
        if ((Object) this != dateFormat) {
            jsonFieldWriter.writeName(out, 2);
            out.value(dateFormat);
        }
        if (this != requestProperties) {
            jsonFieldWriter.writeName(out, 118);
            // The adapter is looked up with both the type token and the current value, then writes
            // the map as the value of id 118.
            GsonTypeAdapters.adapterFor(gson, new StringMapTypeToken(), requestProperties).write(out, requestProperties);
        }
        if (this != allowedMessagesTypes) {
            jsonFieldWriter.writeName(out, 215);
            GsonTypeAdapters.adapterFor(gson, new MessagesTypeToken(), allowedMessagesTypes).write(out, allowedMessagesTypes);
        }
        if (this != allowedRecommendedActionTypes) {
            jsonFieldWriter.writeName(out, 404);
            GsonTypeAdapters.adapterFor(gson, new RecommendedActionsTypeToken(), allowedRecommendedActionTypes).write(out, allowedRecommendedActionTypes);
        }
        out.endObject();
    }

    /**
     * Only fields whose names appear in the input are overwritten; absent ones keep their current
     * values, and a name that occurs twice leaves the later value.
     */
    public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int _id = fieldNameReader.indexByName(in);
            // Null is checked once before the switch so each case can consume the null token with
            // nextNull; leaving it unread would make the next hasNext or endObject call fail.
            boolean isNull = in.peek() == JsonToken.NULL;
            switch (_id) {
                case 2: {
                    if (!isNull) {
                        // A JSON boolean is accepted for this string field and stored as text, so
                        // true becomes "true"; a number reaches nextString and also comes back as
                        // text, so 5 becomes "5", while an object or array makes nextString throw
                        // IllegalStateException.
                        if (in.peek() == JsonToken.BOOLEAN) {
                            dateFormat = Boolean.toString(in.nextBoolean());
                        } else {
                            dateFormat = in.nextString();
                        }
                        break;
                    }
                    dateFormat = null;
                    in.nextNull();
                    break;
                }
                case 110: {
                    if (!isNull) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            localFilename = Boolean.toString(in.nextBoolean());
                        } else {
                            localFilename = in.nextString();
                        }
                        break;
                    }
                    localFilename = null;
                    in.nextNull();
                    break;
                }
                case 118: {
                    if (!isNull) {
                        // The adapter consumes the whole map value, leaving the reader at the next
                        // name or at the end of the object.
                        requestProperties = gson.<Map<String, String>>getAdapter(new StringMapTypeToken()).read(in);
                    } else {
                        requestProperties = null;
                        in.nextNull();
                    }
                    break;
                }
                case 215: {
                    if (!isNull) {
                        allowedMessagesTypes = gson.<List<String>>getAdapter(new MessagesTypeToken()).read(in);
                    } else {
                        allowedMessagesTypes = null;
                        in.nextNull();
                    }
                    break;
                }
                case 285: {
                    if (!isNull) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            uploadURL = Boolean.toString(in.nextBoolean());
                        } else {
                            uploadURL = in.nextString();
                        }
                        break;
                    }
                    uploadURL = null;
                    in.nextNull();
                    break;
                }
                case 404: {
                    if (!isNull) {
                        allowedRecommendedActionTypes = gson.<List<String>>getAdapter(new RecommendedActionsTypeToken()).read(in);
                    } else {
                        allowedRecommendedActionTypes = null;
                        in.nextNull();
                    }
                    break;
                }
                default: {
                    // Any id without a case has its value skipped whole, including nested objects
                    // and arrays, so the loop stays aligned on names.
                    in.skipValue();
                    break;
                }
            }
        }
        // Reached only after hasNext returns false, which holds because every branch above
        // consumes exactly one value.
        in.endObject();
    }
}
