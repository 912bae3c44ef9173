/*
 * Serializes PartnerInfo to and from a JSON object field by field through Gson's streaming API.
 * Each field is tied to a fixed integer key. Write passes the key to the JsonFieldWriter to emit
 * the member name, and read gets a key back from the FieldNameReader and switches on it, so a
 * field's key must be the same in both directions. Strings are written with out.value and the two
 * dates go through a Date adapter. On reading, string fields also accept booleans, and dates are
 * parsed with the adapter Gson returns for Date.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Raw TypeAdapter, so write takes Object and read returns Object; callers get a PartnerInfo back
 * only by casting.
 */
public final class PartnerInfoTypeAdapter extends TypeAdapter implements CustomTypeAdapter {
    /**
     * Gson instance used to look up the Date adapter; the constructor sets all three collaborators
     * once, and nothing replaces them.
     */
    private Gson gson;
    /**
     * Turns the next member name in the reader into an integer key; read calls it before each
     * member's value.
     */
    private FieldNameReader nameReader;
    /**
     * Writes the member name for a given key; write calls it before each value.
     */
    private JsonFieldWriter nameWriter;

    public PartnerInfoTypeAdapter(Gson gson, FieldNameReader nameReader, JsonFieldWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // A non-null value of another type throws ClassCastException here, before anything is
        // written.
        PartnerInfo copy = (PartnerInfo)value;
        final Gson gson = this.gson;
        final JsonFieldWriter nameWriter = this.nameWriter;

	out.beginObject();
        // identity checks against the object itself always pass, so every field is written, nulls included
        if ((Object) copy != copy.rootEntityLicensingNode) {
            // Key 277 must match case 277 in read, or the value would be read back into a
            // different field or skipped.
            nameWriter.writeName(out, 277);
            out.value(copy.rootEntityLicensingNode);
        }


        if ((Object) copy != copy.resellerLicensingNode) {
            nameWriter.writeName(out, 92);
            out.value(copy.resellerLicensingNode);
        }

        if ((Object) copy != copy.email) {
            nameWriter.writeName(out, 267);
            out.value(copy.email);
        }

        if ((Object) copy != copy.tel) {
            nameWriter.writeName(out, 12);
            out.value(copy.tel);
        }

        if ((Object) copy != copy.numePartener) {
            nameWriter.writeName(out, 420);
            out.value(copy.numePartener);
        }

        if ((Object) copy != copy.www) {
            nameWriter.writeName(out, 187);
            out.value(copy.www);
        }

        if ((Object) copy != copy.altele) {
            nameWriter.writeName(out, 225);
            out.value(copy.altele);
        }

        if ((Object) copy != copy.backupContact) {
            nameWriter.writeName(out, 306);
            out.value(copy.backupContact);
        }

        if ((Object) copy != copy.resellerContractNumber) {
            nameWriter.writeName(out, 333);
            out.value(copy.resellerContractNumber);
        }

        if ((Object) copy != copy.rootEntityContractNumber) {
            nameWriter.writeName(out, 363);
            out.value(copy.rootEntityContractNumber);
        }

        if ((Object) copy != copy.onlineOrderUrl) {
            nameWriter.writeName(out, 292);
            out.value(copy.onlineOrderUrl);
        }

        // Dates are not written with out.value but through the adapter GsonTypeAdapters.adapterFor
        // returns, so their JSON form depends on the Gson setup; read parses them with that same
        // Gson's Date adapter, so both sides must agree.
        if ((Object) copy != copy.resellerContractExpire) {
            nameWriter.writeName(out, 261);
            GsonTypeAdapters.adapterFor(gson, Date.class, copy.resellerContractExpire).write(out, copy.resellerContractExpire);
        }

        if ((Object) copy != copy.rootEntityContractExpire) {
            nameWriter.writeName(out, 90);
            GsonTypeAdapters.adapterFor(gson, Date.class, copy.rootEntityContractExpire).write(out, copy.rootEntityContractExpire);
        }

        if ((Object) copy != copy.checksum) {
            nameWriter.writeName(out, 450);
            out.value(copy.checksum);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token, so the reader is positioned for the caller's next
            // value.
            in.skipValue();
            return null;
        }

        PartnerInfo copy = new PartnerInfo();
        final Gson gson = this.gson;
        final FieldNameReader nameReader = this.nameReader;

	in.beginObject();
        while (in.hasNext()) {
            // The name reader turns the member name into a key; any key without a case below, such
            // as one for a name PartnerInfo does not have, falls to the default branch.
            int typeCode = nameReader.indexByName(in);
            // Recorded before the switch so each case can send a JSON null to nextNull, which
            // consumes it, and any other token to the value readers.
            boolean definedValue = in.peek() != JsonToken.NULL;
            switch (typeCode) {
                case 277:
                    if (definedValue) {
                        // A boolean token is stored as its text, so true becomes "true". Any other
                        // token goes to nextString, which also returns numbers as text, so 5
                        // becomes "5"; an object or array there makes nextString throw
                        // IllegalStateException.
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.rootEntityLicensingNode = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.rootEntityLicensingNode = in.nextString();
                        }
                    } else {
                        // An explicit JSON null resets the field and nextNull consumes the token;
                        // the assignment matters only if the same member appeared earlier in the
                        // object.
                        copy.rootEntityLicensingNode = null;
                        in.nextNull();
                    }
                    break;
                case 92:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.resellerLicensingNode = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.resellerLicensingNode = in.nextString();
                        }
                    } else {
                        copy.resellerLicensingNode = null;
                        in.nextNull();
                    }
                    break;
                case 267:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.email = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.email = in.nextString();
                        }
                    } else {
                        copy.email = null;
                        in.nextNull();
                    }
                    break;
                case 12:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.tel = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.tel = in.nextString();
                        }
                    } else {
                        copy.tel = null;
                        in.nextNull();
                    }
                    break;
                case 420:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.numePartener = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.numePartener = in.nextString();
                        }
                    } else {
                        copy.numePartener = null;
                        in.nextNull();
                    }
                    break;
                case 187:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.www = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.www = in.nextString();
                        }
                    } else {
                        copy.www = null;
                        in.nextNull();
                    }
                    break;
                case 225:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.altele = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.altele = in.nextString();
                        }
                    } else {
                        copy.altele = null;
                        in.nextNull();
                    }
                    break;
                case 306:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.backupContact = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.backupContact = in.nextString();
                        }
                    } else {
                        copy.backupContact = null;
                        in.nextNull();
                    }
                    break;
                case 333:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.resellerContractNumber = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.resellerContractNumber = in.nextString();
                        }
                    } else {
                        copy.resellerContractNumber = null;
                        in.nextNull();
                    }
                    break;
                case 363:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.rootEntityContractNumber = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.rootEntityContractNumber = in.nextString();
                        }
                    } else {
                        copy.rootEntityContractNumber = null;
                        in.nextNull();
                    }
                    break;
                case 292:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.onlineOrderUrl = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.onlineOrderUrl = in.nextString();
                        }
                    } else {
                        copy.onlineOrderUrl = null;
                        in.nextNull();
                    }
                    break;
                case 261:
                    if (definedValue) {
                        // Parsed by the Date adapter Gson holds, which must accept the form write
                        // produced; whatever that adapter throws on an unparseable value
                        // propagates out of read.
                        copy.resellerContractExpire = (Date)gson.getAdapter(Date.class).read(in);
                    } else {
                        copy.resellerContractExpire = null;
                        in.nextNull();
                    }
                    break;
                case 90:
                    if (definedValue) {
                        copy.rootEntityContractExpire = (Date)gson.getAdapter(Date.class).read(in);
                    } else {
                        copy.rootEntityContractExpire = null;
                        in.nextNull();
                    }
                    break;
                case 450:
                    if (definedValue) {
                        if (in.peek() == JsonToken.BOOLEAN) {
                            copy.checksum = Boolean.toString(in.nextBoolean());
                        } else {
                            copy.checksum = in.nextString();
                        }
                    } else {
                        copy.checksum = null;
                        in.nextNull();
                    }
                    break;
                default:
                    // skipValue consumes the whole unknown value, nested objects included, so the
                    // loop resumes at the next member name.
                    in.skipValue();
            }
        }
	// endObject requires the reader to be at the closing brace, which holds once hasNext returns
	// false.
	in.endObject();
	
	// Each call returns a new object; nothing is cached between reads.
	return copy;
    }

}
