package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
    ChecksumValidator is responsible for validating the checksum of a JSON file.
*/
public class ChecksumValidator {

    /**
        Private constant that holds the prefix for log messages.
    */
    private static final String prefix = ChecksumValidator.class.getSimpleName() + " : ";

    /**
        Validates the checksum of a JSON file.
        @param file The JSON file.
        @return A vector of strings containing any errors that were found.
    */
    public static Vector<String> validateFile(File file) {
        // An empty result means the file parsed and its checksum matched; each failure adds one
        // message and skips the later checks.
        Vector<String> errors = new Vector<String>();
        // Parse the JSON file into a LicenseData object.
        LicenseData parsedData = parseJson(JsonFileUtils.readFile(file));
        // Null covers malformed JSON and, with Gson, empty input; no checksum is computed then.
        if (parsedData == null) {
            String msg = prefix + "Invalid JSON file";
            System.err.println(msg); errors.add(msg);
        } else {
            // Collects the names of the fields that contribute, used only for the diagnostic
            // output below.
            StringBuffer fieldOrder = new StringBuffer();
            // Concatenate the values of the fields in the LicenseData object, in the order given by getFieldCodes.
            String concat = concatFieldValues(parsedData, StringUtils.orderFields(LicenseData.class.getDeclaredFields(),
                                                                         LicenseData.getFieldCodes()),
                                                          fieldOrder);
            System.out.println("FieldOrder : " + fieldOrder);
            System.err.println("FieldOrder : " + fieldOrder);

            // Generate the checksum of the concatenated field values.
            String generatedChecksum = StringUtils.generateChecksum(concat);
            if (!JsonFileUtils.isNotEmpty(generatedChecksum)) {
                String msg = prefix + "Generated checksum is null or empty!";
                System.err.println(msg); errors.add(msg);
            } else {
                // Compare the generated checksum to the checksum in the file.
                String fileChecksum = parsedData.checksum;
                if (!JsonFileUtils.isNotEmpty(fileChecksum)) {
                    String msg = prefix + "Checksum from file is null or empty!";
                    System.err.println(msg); errors.add(msg);
                } else {
                    // Exact, case-sensitive comparison; the stored checksum is not trimmed.
                    if (!generatedChecksum.equals(fileChecksum)) {
                        String msg = prefix + "Checksum differs !!";
                        System.err.println(msg); errors.add(msg);
                    }
                }
            }
        }

        return errors;
    }

    /**
        Parses a JSON string into a LicenseData object.
        @param json The JSON string to parse.
        @return A LicenseData object, or null if the JSON string is invalid.
    */
    private static LicenseData parseJson(String json) {
        LicenseData parsedData = null;

        try {
            // Only syntax errors are caught here; other Gson exceptions reach the caller.
            parsedData = new Gson().fromJson(json, LicenseData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return parsedData;
    }

    /**
        This method takes an object and an array of its fields and concatenates
        the values of its non-null String and Map fields into a single string.
        String fields other than "checksum" are appended trimmed.
        For Map fields, each key is appended together with its trimmed value when the
        value is a String; when the value is a non-empty List of maps, every key and
        non-empty value of those maps is appended.
        The names of the used fields are appended to fieldOrder, each followed by a comma.
        @param object The object to concatenate the values of the fields of.
        @param fields The array of fields to concatenate the values of.
        @param fieldOrder The string buffer to append the field names to.
        @return The concatenated string.
    */
    public static String concatFieldValues(Object object, Field[] fields, StringBuffer fieldOrder) {
        StringBuilder result = new StringBuilder();

        // Output depends on field order, so the same data in another order gives a different
        // checksum. Values are joined with no separator, e.g. name=" Ana " and a map {k: "v"} give
        // "Anakv".
        for (Field field : fields) {
            // Needed to read private fields.
            field.setAccessible(true);

            String fieldName;
            Object fieldValue = null;

            try {
                // On access failure the value stays null and the field is skipped without an
                // error.
                fieldValue = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (fieldValue != null) {
                // Fields of other types, such as numbers, add nothing to the result.
                if (fieldValue instanceof String) {
                    fieldName = field.getName();
                    // The checksum field is left out since it holds the value being verified.
                    if (!fieldName.equalsIgnoreCase("checksum")) {
                        fieldOrder.append(field.getName()).append(",");
                        String str = ((String) fieldValue).trim();
                        result.append(str);
                    }
                }

                if (fieldValue instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) fieldValue;
                    // The name is recorded even when the map is empty.
                    fieldOrder.append(field.getName()).append(",");

                    // Key order follows the map's iteration order, which must match the order used
                    // when the checksum was made.
                    for (String key : map.keySet()) {
                        Object mapValue = map.get(key);
                        String trimmedValue;

                        if (mapValue instanceof String) {
                            trimmedValue = ((String) mapValue).trim();
                            result.append(key).append(trimmedValue);
                        }

                        if (mapValue instanceof List) {
                            List<Map<String, String>> entries = (List<Map<String, String>>) mapValue;

                            if (!entries.isEmpty()) {
                                for (Map<String, String> ent : entries) {
                                    for (String entryKey : ent.keySet()) {
                                        String entryKeyValue = ent.get(entryKey);
                                        // Null or empty values are dropped with their keys, so
                                        // they count the same as absent entries.
                                        if (entryKeyValue == null || entryKeyValue.isEmpty()) {
                                            continue;
                                        }
                                        result.append(entryKey).append(entryKeyValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result.toString();
    }
    
}
