/*
 * Turns one order JSON object into an Order for Gson, reading fixed keys and parsing the Date
 * string into a Calendar. If any listed key is missing, get returns null and the next call on it
 * throws, so every field must be present.
 */
package com.telnonex.camera.rent.lens.utility;

import com.telnonex.camera.rent.lens.model.Order;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Calendar;

public class OrderDeserializer implements JsonDeserializer<Order> {

    @Override
    public Order deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        Calendar date = Calendar.getInstance();
        // Seconds and milliseconds are 0, not the current clock's.
        date.clear();
        // Splits on space, colon or hyphen, so a yyyy-MM-dd HH:mm:ss value gives six parts; the
        // seconds part is never read.
        String[] dateArray = jsonObject.get("Date").getAsString().split("[: -]");
        // Parts 0 to 4 become year, month, day, hour and minute. Calendar months start at 0, so a
        // month part of 05 is set as 4.
        date.set(Integer.parseInt(dateArray[0]),
                Integer.parseInt(dateArray[1]) - 1,
                Integer.parseInt(dateArray[2]),
                Integer.parseInt(dateArray[3]),
                Integer.parseInt(dateArray[4]));

        return new Order(jsonObject.get("TransactionID").getAsInt(),
                jsonObject.get("ProductID").getAsInt(),
                jsonObject.get("ProductName").getAsString(),
                jsonObject.get("ProductImage").getAsString(),
                jsonObject.get("Amount").getAsDouble(),
                jsonObject.get("Deposit").getAsDouble(),
                date,
                jsonObject.get("RenterID").getAsInt(),
                jsonObject.get("RenterName").getAsString(),
                jsonObject.get("RenterNumber").getAsLong(),
                jsonObject.get("UserID").getAsInt(),
                jsonObject.get("UserName").getAsString(),
                jsonObject.get("UserNumber").getAsLong()
        );
    }
}
