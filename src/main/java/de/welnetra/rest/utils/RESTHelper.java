package de.welnetra.rest.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class RESTHelper
{
  /**
   * Parst den Text als JSON Objekt; anderes JSON oder ungültiger Text wirft eine ParseException
   */
  public static JSONObject stringToJSONObject(String json) throws ParseException
  {
    Object obj = new JSONParser().parse(json);
    if (!(obj instanceof JSONObject))
    {
      throw new ParseException(ParseException.ERROR_UNEXPECTED_TOKEN, obj);
    }
    return (JSONObject) obj;
  }

  /**
   * Macht encodeURIComponent aus JavaScript rückgängig; ein "+" bleibt ein "+"
   */
  public static String decodeURIComponent(String s)
  {
    return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
  }
}
