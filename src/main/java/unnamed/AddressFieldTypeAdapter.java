/*
 * Serializes AddressFieldType constants as fixed integer codes instead of names. write picks the
 * code for a constant and passes it to the code writer; read takes the result of the code reader
 * and switches it back to a constant. The write chain and the read switch hold the same thirty
 * pairs, e.g. COUNTY maps to 424 and case 424 returns COUNTY. Adding a constant needs a new pair
 * in both places, or it will write as -1 and read as null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.utils.address.AddressFieldType;

public final class AddressFieldTypeAdapter extends TypeAdapter implements CustomTypeAdapter {

	/**
	 * Both collaborators come from the caller; this adapter only holds the code table that sits
	 * between them.
	 */
	private JsonFieldWriter codeWriter;
	private FieldNameReader codeReader;

	public AddressFieldTypeAdapter (FieldNameReader codeReader, JsonFieldWriter codeWriter) {
		this.codeReader = codeReader;
		this.codeWriter = codeWriter;
	}

	@Override
	public final void write (JsonWriter writer, Object obj) throws IOException {
		// A null constant is written as JSON null rather than as a code.
		if (obj == null) {
			writer.nullValue();
			return;
		}

		// Constants are compared by identity, and any constant missing from the chain is written
		// as -1.
		final int code = obj == AddressFieldType.GPS_LATITUDE ? 365 : obj == AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT ? 366 : obj == AddressFieldType.GPS_PLACECATEGORY ? 89 : obj == AddressFieldType.GPS_PLACENAME ? 257 : obj == AddressFieldType.PF_FIRSTNAME ? 151 : obj == AddressFieldType.FLOOR ? 8 : obj == AddressFieldType.GPS_LONGITUDE ? 186 : obj == AddressFieldType.COUNTRY ? 67 : obj == AddressFieldType.STREET_TYPE ? 378 : obj == AddressFieldType.GPS_PLACETYPE ? 345 : obj == AddressFieldType.STREET_NAME ? 448 : obj == AddressFieldType.COUNTY_CODE ? 382 : obj == AddressFieldType.COMPANY_ID ? 268 : obj == AddressFieldType.COUNTY ? 424 : obj == AddressFieldType.ENTRANCE ? 390 : obj == AddressFieldType.INSTRUCTIONS ? 327 : obj == AddressFieldType.IS_COMPANY ? 167 : obj == AddressFieldType.COMPANY_VAT_ENABLED ? 47 : obj == AddressFieldType.PF_LASTNAME ? 332 : obj == AddressFieldType.ACCESS_CODE ? 397 : obj == AddressFieldType.COMPANY_NAME ? 18 : obj == AddressFieldType.CITY ? 174 : obj == AddressFieldType.PF_CNP ? 461 : obj == AddressFieldType.BUILDING_NO ? 113 : obj == AddressFieldType.DESTINATION_FULLNAME ? 51 : obj == AddressFieldType.HUMAN_READABLE_FULL_ADDRESS ? 401 : obj == AddressFieldType.APARTMENT_NO ? 402 : obj == AddressFieldType.BUILDING_TYPE ? 141 : obj == AddressFieldType.HOUSE_NO ? 406 : obj == AddressFieldType.COUNTRY_CODE ? 143 : -1;

		codeWriter.writeValue(writer, code);
	}

	@Override
	public final Object read (JsonReader reader) throws IOException {
		// The value returned by indexByValue picks the case; the cases cover exactly the codes
		// that write can emit, apart from -1.
		switch (codeReader.indexByValue(reader)) {
			case 8: {
				return AddressFieldType.FLOOR;
			}
			case 18: {
				return AddressFieldType.COMPANY_NAME;
			}
			case 47: {
				return AddressFieldType.COMPANY_VAT_ENABLED;
			}
			case 51: {
				return AddressFieldType.DESTINATION_FULLNAME;
			}
			case 67: {
				return AddressFieldType.COUNTRY;
			}
			case 89: {
				return AddressFieldType.GPS_PLACECATEGORY;
			}
			case 113: {
				return AddressFieldType.BUILDING_NO;
			}
			case 141: {
				return AddressFieldType.BUILDING_TYPE;
			}
			case 143: {
				return AddressFieldType.COUNTRY_CODE;
			}
			case 151: {
				return AddressFieldType.PF_FIRSTNAME;
			}
			case 167: {
				return AddressFieldType.IS_COMPANY;
			}
			case 174: {
				return AddressFieldType.CITY;
			}
			case 186: {
				return AddressFieldType.GPS_LONGITUDE;
			}
			case 257: {
				return AddressFieldType.GPS_PLACENAME;
			}
			case 268: {
				return AddressFieldType.COMPANY_ID;
			}
			case 327: {
				return AddressFieldType.INSTRUCTIONS;
			}
			case 332: {
				return AddressFieldType.PF_LASTNAME;
			}
			case 345: {
				return AddressFieldType.GPS_PLACETYPE;
			}
			case 365: {
				return AddressFieldType.GPS_LATITUDE;
			}
			case 366: {
				return AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT;
			}
			case 378: {
				return AddressFieldType.STREET_TYPE;
			}
			case 382: {
				return AddressFieldType.COUNTY_CODE;
			}
			case 390: {
				return AddressFieldType.ENTRANCE;
			}
			case 397: {
				return AddressFieldType.ACCESS_CODE;
			}
			case 401: {
				return AddressFieldType.HUMAN_READABLE_FULL_ADDRESS;
			}
			case 402: {
				return AddressFieldType.APARTMENT_NO;
			}
			case 406: {
				return AddressFieldType.HOUSE_NO;
			}
			case 424:
				return AddressFieldType.COUNTY;
			case 448:
				return AddressFieldType.STREET_NAME;
			case 461:
				return AddressFieldType.PF_CNP;
		}

		// Any unmatched code, such as the -1 written for unlisted constants, yields null.
		return null;
	}
}
