/*
 * Holds an order count and a list of Order objects and converts both to and from JSON with Gson's
 * streaming API. toJson writes the two values under numeric field indexes that a JsonFieldWriter
 * turns into names. fromJson maps each incoming name back to an index through a FieldNameReader
 * and switches on the same indexes, so 80 and 138 must match in both methods. Serializing the list
 * itself is handed to the Gson adapter for OrderListType.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.OrderListType;
import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

public class OrderList implements Serializable, ProguardKeepMethods, ProguardKeepNames {
   private int count;
   private List<Order> orders;

   public List<Order> getOrders() {
      return orders;
   }

   public void setOrders(List<Order> orders) {
      this.orders = orders;
   }

   public int getCount() {
      return count;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldWriter) throws IOException {
      out.beginObject();
      // The count is written on every call, so a new object still emits 0 under this index.
      fieldWriter.writeName(out, 80);
      out.value(Integer.valueOf(this.count));
      if (this != orders) {
         fieldWriter.writeName(out, 138);
         GsonTypeAdapters.adapterFor(gson, new OrderListType(), orders).write(out, orders);
      }
      out.endObject();
   }

   public void fromJson(Gson gson, JsonReader in, FieldNameReader reader) throws IOException {
      in.beginObject();
      while (in.hasNext()) {
         // Fields may arrive in any order; each name becomes the same index toJson uses, and names
         // with no case here fall to the default branch and are skipped.
         int name = reader.indexByName(in);
         boolean isNotNull = in.peek() != JsonToken.NULL;
         switch (name) {
            case 80: {
               if (isNotNull) {
                  try {
                     // A number that does not fit an int, such as 2.5, makes nextInt throw; it is
                     // rethrown as JsonSyntaxException so callers see a single Gson error type.
                     count = in.nextInt();
                  } catch (NumberFormatException e) {
                     throw new JsonSyntaxException(e);
                  }
               } else {
                  // A null count is consumed but leaves the field at its previous value, whereas a
                  // null list below clears orders.
                  in.nextNull();
               }
               break;
            }
            case 138: {
               if (isNotNull) {
                  orders = gson.getAdapter(new OrderListType()).read(in);
               } else {
                  orders = null;
                  in.nextNull();
               }
               break;
            }
            default:
               in.skipValue();
         }
      }
      in.endObject();
   }
}
