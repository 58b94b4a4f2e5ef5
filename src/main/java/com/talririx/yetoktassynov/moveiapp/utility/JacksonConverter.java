/*
 * Holds a JSON string and, when asked, has Jackson map it to a list of CryptoCap objects.
 */
package com.talririx.yetoktassynov.moveiapp.utility;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talririx.yetoktassynov.moveiapp.models.CryptoCap;

import java.io.IOException;
import java.util.List;

public class JacksonConverter {

    private String jsonValue;

    public JacksonConverter(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public List<CryptoCap> getCryptoList () throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // The collection type carries the element class, so Jackson builds CryptoCap instances
        // rather than generic maps. Malformed JSON surfaces as an IOException.
        return mapper.readValue(jsonValue, mapper.getTypeFactory().constructCollectionType(List.class, CryptoCap.class));
    }

}
