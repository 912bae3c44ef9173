/*
 * Holds one payment's type and amount and converts them to and from JSON with Gson's streaming
 * API. It uses the same numbered-field scheme as OrderList: toJson writes names through a
 * JsonFieldWriter, and fromJson switches on indexes returned by a FieldNameReader, so 260 and 452
 * must agree in both methods.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

public class OrderPayment implements Serializable, ProguardKeepMethods, ProguardKeepNames {
   String paymentType;
   double value;

   public String getPaymentType() {
      return paymentType;
   }

   public void setPaymentType(String paymentType) {
      this.paymentType = paymentType;
   }

   public double getValue() {
      return value;
   }

   public void setValue(double value) {
      this.value = value;
   }

   public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldWriter) throws IOException {
      out.beginObject();
      if ((Object) this != paymentType) {
         fieldWriter.writeName(out, 260);
         out.value(this.paymentType);
      }
      // The amount is written on every call, through whatever adapter the given Gson resolves for
      // double.
      fieldWriter.writeName(out, 452);
      GsonTypeAdapters.adapterFor(gson, double.class, Double.valueOf(value)).write(out, value);
      out.endObject();
   }

   public void fromJson(Gson gson, JsonReader in, FieldNameReader reader) throws IOException {
      in.beginObject();
      while (in.hasNext()) {
         int name = reader.indexByName(in);
         boolean isNotNull = in.peek() != JsonToken.NULL;
         switch (name) {
            case 260: {
               if (isNotNull) {
                  // A boolean token is accepted and stored as its text, "true" or "false". Other
                  // tokens go to nextString, which also turns a JSON number into its string form.
                  if (in.peek() != JsonToken.BOOLEAN) {
                     paymentType = in.nextString();
                  } else {
                     paymentType = Boolean.toString(in.nextBoolean());
                  }
               } else {
                  paymentType = null;
                  in.nextNull();
               }
               break;
            }
            case 452: {
               if (isNotNull) {
                  // The value is read through the boxed Double adapter; a null amount is consumed
                  // and leaves value unchanged, 0.0 on a new object.
                  value = gson.getAdapter(Double.class).read(in).doubleValue();
               } else {
                  in.nextNull();
               }
               break;
            }
            default:
               // Unknown fields are skipped, so extra keys in the input do not stop parsing.
               in.skipValue();
         }
      }
      in.endObject();
   }
}
