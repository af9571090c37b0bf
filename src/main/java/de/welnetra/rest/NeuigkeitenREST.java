/*
 * Exposes the news-feed module over JAX-RS under /rss. Each endpoint reads the logged-in user from
 * the request attribute "user", calls NeuigkeitenHandler's category, feed or feed-entry view, and
 * answers with JSON text or a status carrying a German message. Write endpoints take their payload
 * as a JSON string in the URL path, parse it with RESTHelper, convert it through
 * jsonObjectToCategory or jsonObjectToFeed, and only then store it. Ownership runs through
 * categories: isOwnCategory compares a category's owner with the user, and isOwnFeed accepts a
 * feed when any of its categories passes that check.
 */
package de.welnetra.rest;

import de.welnetra.filter.User;
import de.welnetra.modules.neuigkeiten.db.objects.Category;
import de.welnetra.modules.neuigkeiten.db.objects.Feed;
import de.welnetra.modules.neuigkeiten.db.objects.FeedEntry;
import de.welnetra.modules.neuigkeiten.utils.NeuigkeitenHandler;
import de.welnetra.rest.utils.RESTHelper;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;

@Path("/rss")
public class NeuigkeitenREST
{
  /**
   * Injected per request; every user lookup in this class reads the attribute "user" from it.
   */
  @Context
  private HttpServletRequest webRequest;

  @GET
  @Path("/getNew")
  @User
  public Response getNew()
  {
    JSONArray array = new JSONArray();
    // A missing user attribute is answered with 500, not 401.
    de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
    if (u == null)
    {
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler kein Nutzer vorhanden").build();
    }

    // getAllNew is keyed by user id, so the list holds only that user's entries.
    for (FeedEntry entry : NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().getAllNew(u.getId()))
    {
      array.add(feedEntryToJSON(entry));
    }
    return Response.ok(array.toJSONString()).build();
  }

  @GET
  @Path("/feedentry/bycategory/{id}")
  @User
  public Response getFeedEntrybyCatgory(@PathParam("id") String id)
  {
    JSONArray array = new JSONArray();
    de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
    // The category is looked up before the user check, and an unknown id is answered with 500
    // rather than 404. Entries are then filtered by both category id and user id.
    Category category = NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().get(id);
    if (u == null)
    {
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler kein Nutzer vorhanden").build();
    }
    if (category == null)
    {
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("ID der Category ungültig").build();
    }
    for (FeedEntry entry : NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().getCategoryEntrys(category.getId(), u.getId()))
    {
      array.add(feedEntryToJSON(entry));
    }
    return Response.ok(array.toJSONString()).build();
  }

  @GET
  @Path("/feedentry/byfeed/{id}")
  @User
  public Response getFeedEntrybyFeed(@PathParam("id") String id)
  {
    JSONArray array = new JSONArray();
    de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
    // Same flow as the category listing, but keyed by feed id.
    Feed feed = NeuigkeitenHandler.getNeuigkeitenView().getFeedView().get(id);
    if (u == null)
    {
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler kein Nutzer vorhanden").build();
    }
    if (feed == null)
    {
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("ID des Feeds ungültig").build();
    }
    for (FeedEntry entry : NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().getFeedEntrys(feed.getId(), u.getId()))
    {
      array.add(feedEntryToJSON(entry));
    }
    return Response.ok(array.toJSONString()).build();
  }

  /**
   * Shared by all three entry listings so they return the same six keys.
   */
  private JSONObject feedEntryToJSON(FeedEntry entry)
  {
    JSONObject obj = new JSONObject();
    obj.put("id", entry.getId());
    obj.put("version", entry.getVersion());
    obj.put("title", entry.getTitle());
    obj.put("content", entry.getContent());
    obj.put("read", entry.isRead());
    obj.put("link", entry.getLink());
    return obj;
  }

  /**
   * Parst das übergebene JSON Objekt und erzeugt eine Category oder editiert diese wenn die ID verwendet wurde
   */
  private Category jsonObjectToCategory(JSONObject obj)
  {
    try
    {
      if (!obj.containsKey("name"))
      {
        return null;
      }

      Category category = null;
      // If "id" is present but empty, category stays null and setName below throws a
      // NullPointerException, which the catch turns into null. For example,
      // {"name":"Sport","id":""} yields null and the caller answers 400.
      if (obj.containsKey("id"))
      {
        String id = obj.get("id").toString();
        if (id != null && !id.isEmpty())
        {
          // The assignment happens inside the condition; an unknown id and a category owned by
          // someone else are both rejected.
          if ((category = NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().get(id)) == null || !isOwnCategory(id))
          {
            return null;
          }
        }
      }
      else
      {
        // A new category gets the current user as owner, so later isOwnCategory checks on it pass.
        category = new Category(null);
        de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
        category.setOwnerId(u.getId());
      }

      // toString accepts any JSON value, so a name of 5 becomes "5".
      category.setName(obj.get("name").toString());
      return category;
    }
    catch (NullPointerException ex)
    {
      // Any NullPointerException while converting, such as a null "name" value or a missing user
      // attribute, is reported as null and becomes 400 in the caller.
      return null;
    }
  }

  @POST
  @Path("/category/add/{json}")
  @User
  public Response addCategory(@PathParam("json") String json)
  {
    try
    {
      JSONObject obj = RESTHelper.stringToJSONObject(json);
      // Null here covers a missing name, an unknown or foreign id and an empty id.
      Category category = jsonObjectToCategory(obj);

      if (category == null)
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
      }

      // The view's add signals failure by returning null.
      if (NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().add(category) != null)
      {
        return Response.ok().build();
      }
      else
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler beim anlegen der Kategorie")
            .build();
      }
    }
    catch (ParseException e)
    {
      // Thrown by stringToJSONObject when the path segment is not valid JSON.
      e.printStackTrace();
      return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
    }
  }

  @POST
  @Path("/category/edit/{json}")
  @User
  public Response editCategory(@PathParam("json") String json)
  {
    try
    {
      JSONObject obj = RESTHelper.stringToJSONObject(json);
      Category category = jsonObjectToCategory(obj);

      if (category == null)
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
      }

      // The view's edit signals failure by returning null, like add.
      if (NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().edit(category) != null)
      {
        return Response.ok().build();
      }
      else
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler beim ändern der Kategorie")
            .build();
      }
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
    }
  }

  @POST
  @Path("/category/remove/{id}")
  @User
  public Response removeCategory(@PathParam("id") String id)
  {
    Category c = NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().get(id);
    // The ownership check runs only for an existing category, and unknown and foreign ids get the
    // same 400 response.
    if (c != null && isOwnCategory(c.getId()))
    {
      if (NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().remove(c.getId()))
      {
        return Response.ok().build();
      }
      else
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler beim löschen").build();
      }
    }
    else
    {
      return Response.status(Response.Status.BAD_REQUEST).entity("id ungültig").build();
    }
  }

  @GET
  @Path("/category/get/")
  @User
  public Response getCategories()
  {
    JSONArray array = new JSONArray();
    de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
    // Only categories owned by the user are listed, each reduced to id and name.
    for (Category c : NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().getCategoriesByUser(u.getId()))
    {
      JSONObject obj = new JSONObject();
      obj.put("id", c.getId());
      obj.put("name", c.getName());
      array.add(obj);
    }

    return Response.ok(array.toJSONString()).build();
  }

  /**
   * Prüft ob die Kategorie mit der ID dem angemeldeten Nutzer gehört
   */
  private boolean isOwnCategory(String id)
  {
    // The category is fetched again here even when the caller already holds it, because this
    // method takes only an id.
    de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
    Category c = NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().get(id);
    return c != null && c.getOwnerId().equals(u.getId());
  }

  // feed

  /**
   * Ein Feed gehört dem Nutzer wenn er in einer seiner Kategorien steht
   */
  private boolean isOwnFeed(Feed feed)
  {
    // Returns on the first owned category; a feed with no categories is never owned.
    for (String id : feed.getCategories())
    {
      if (isOwnCategory(id))
      {
        return true;
      }
    }
    return false;
  }

  private Feed jsonObjectToFeed(JSONObject obj)
  {
    try
    {
      // The url is read first, so a missing "url" key throws at once and ends in null. It is
      // decoded because it travelled inside a URL path segment.
      String url = RESTHelper.decodeURIComponent(obj.get("url").toString());

      // "category" is required and must be owned; a missing key makes get return null, and
      // toString then throws. "old_category" is optional, but if given it must be owned too.
      if (!obj.containsKey("name") || !isOwnCategory(obj.get("category").toString())
          || (obj.get("old_category") != null && !isOwnCategory(obj.get("old_category").toString())))
      {
        return null;
      }

      Feed feed = null;
      if (obj.containsKey("id"))
      {
        String id = obj.get("id").toString();
        if (id != null && !id.isEmpty())
        {
          // An existing feed is accepted only if one of its categories belongs to the user.
          if ((feed = NeuigkeitenHandler.getNeuigkeitenView().getFeedView().get(id)) == null || !isOwnFeed(feed))
          {
            return null;
          }
        }
      }
      else
      {
        feed = new Feed(null);
      }

      feed.setName(obj.get("name").toString());
      feed.setUrl(url);

      // The old category is removed before the new one is added, so old_category "A" with category
      // "B" moves the feed from A to B. Without old_category the feed gains the category in
      // addition to those it already has.
      if (obj.get("old_category") != null)
      {
        feed.removeCategory(obj.get("old_category").toString());
      }
      feed.addCategory(obj.get("category").toString());
      return feed;
    }
    catch (NullPointerException ex)
    {
      return null;
    }
  }

  @GET
  @Path("/feed/get/")
  @User
  public Response getFeed()
  {
    JSONArray array = new JSONArray();
    de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
    // Feeds are collected per owned category, so a feed in two of the user's categories appears
    // twice, once with each category id.
    for (Category c : NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().getCategoriesByUser(u.getId()))
    {
      for (Feed f : NeuigkeitenHandler.getNeuigkeitenView().getFeedView().getFeedsOfCategory(c.getId()))
      {
        JSONObject obj = new JSONObject();
        obj.put("id", f.getId());
        obj.put("name", f.getName());
        obj.put("url", f.getUrl());
        obj.put("category", c.getId());
        array.add(obj);
      }
    }

    return Response.ok(array.toJSONString()).build();
  }

  @POST
  @Path("/feed/add/{json}")
  @User
  public Response addFeed(@PathParam("json") String json)
  {
    try
    {
      JSONObject obj = RESTHelper.stringToJSONObject(json);
      // Null here covers a missing url, name or category, a foreign category or old_category, and
      // an unknown or foreign feed id.
      Feed feed = jsonObjectToFeed(obj);

      if (feed == null)
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
      }

      if (NeuigkeitenHandler.getNeuigkeitenView().getFeedView().add(feed) != null)
      {
        return Response.ok().build();
      }
      else
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler beim anlegen des Feeds").build();
      }
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
    }
  }

  @POST
  @Path("/feed/edit/{json}")
  @User
  public Response editFeed(@PathParam("json") String json)
  {
    try
    {
      JSONObject obj = RESTHelper.stringToJSONObject(json);
      Feed feed = jsonObjectToFeed(obj);

      if (feed == null)
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
      }

      // The view's edit signals failure by returning null.
      if (NeuigkeitenHandler.getNeuigkeitenView().getFeedView().edit(feed) != null)
      {
        return Response.ok().build();
      }
      else
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler beim ändern der Feed").build();
      }
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      return Response.status(Response.Status.BAD_REQUEST).entity("json ungültig").build();
    }
  }

  @POST
  @Path("/feed/remove/{id}")
  @User
  public Response removeFeed(@PathParam("id") String id)
  {
    Feed f = NeuigkeitenHandler.getNeuigkeitenView().getFeedView().get(id);
    // Ownership means at least one category of the feed belongs to the user.
    if (f != null && isOwnFeed(f))
    {
      if (NeuigkeitenHandler.getNeuigkeitenView().getFeedView().remove(f.getId()))
      {
        return Response.ok().build();
      }
      else
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler beim löschen").build();
      }
    }
    else
    {
      return Response.status(Response.Status.BAD_REQUEST).entity("id ungültig").build();
    }
  }

  @GET
  @Path("/feedentry/read/{id}")
  @User
  public Response markFeedEntryAsRead(@PathParam("id") String id)
  {
    de.welnetra.abstracts.db.objects.User u = (de.welnetra.abstracts.db.objects.User) (this.webRequest.getAttribute("user"));
    FeedEntry entry = NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().get(id);
    if (entry == null)
    {
      return Response.status(Response.Status.BAD_REQUEST).entity("Ungültige ID").build();
    }
    // Entries carry their own owner id, so ownership is checked directly rather than through
    // categories. A foreign entry gets a different 400 message than an unknown id.
    if (!entry.getOwnerId().equals(u.getId()))
    {
      return Response.status(Response.Status.BAD_REQUEST).entity("Ungültiger Feed Eintrag").build();
    }
    // The flag is set on the loaded object, then persisted through the view's edit, which returns
    // null on failure.
    entry.setRead(true);
    if (NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().edit(entry) == null)
    {
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Fehler beim speichern").build();
    }
    return Response.ok().build();
  }
}
