package oracle.bi.action.location;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

/**
 *
 * Wrapper for an action input or output location. Locations can be either URL
 * (i.e. http://myServer/myContent.xml" or a file (i.e. "foo.xml").
 * <p/>Locations are generally specified as strings and converted internally via the
 * location resolution algorithm. The supplied string will be used to directly construct
 * a java.net.URL, or if not parsable in that way will be treated as a file location,
 * and resolved relative to a supplied base URL, or the current directory.
 * A file location is externalised as an absolute file URL (file://&lt;canonical
 * path to file&gt;). 
 * <p/>Locations are immutable once constructed.
 * 
 */
public class Location
{
   /**
    * Every successful construction sets _locationURL. _fileLocation is set only for local files,
    * so isFileLocation depends on it alone.
    */
   private URL    _locationURL;
   private File   _fileLocation;

   /**
    * Constructs a location from a supplied string.
    * See {@link Location}for more details. 
    * 
    * @param location a string representing the locatio of an item.
    * 
    * @exception InvalidLocationException
    * If the location cannot be resolved
    */
   public Location(String location) throws InvalidLocationException
   {
          // With no base URL, a string that is not an absolute URL is taken as a file path
          // relative to the current directory.
          resolveLocation(null, location);
   }

   /**
    * Constructs a location from a supplied string.
    * See {@link Location} for more details.
    *
    * @param baseURL a base URL which may be used if the location param is itself relative.
    * @param location a string representing the location of an item.
    *
    * @exception InvalidLocationException
    * If the location cannot be resolved
    */
   public Location(URL baseURL, String location) throws InvalidLocationException
   {
      resolveLocation(baseURL, location);
   }

   /**
    * Returns a URL representing the location
    * @return
    * the URL
    */
   public URL getURL()
   {
      return _locationURL;

   }
   
   /**
    * Returns the location as a string.
    * Note the string must not necessarily be the original string used to specify.
    * i.e. if the original location was specified as a relative URL, the string
    * returned by this method will resolved to an absolute URL. A file 
    * location will be represented as an absolute path. Don't assume that 
    * location strings are the same.
    */
   public String getLocationAsString () 
   {
      if(isFileLocation())
      {
         // File locations are reported as an absolute path, not as the file URL held in
         // _locationURL.
         return _fileLocation.getAbsolutePath();
      }
      else
      {
         return _locationURL.toExternalForm();
      }
   }
   
   /**
    * In the case that this location represents a file or some other URL hierarchical
    * item in a directory, return the parent of this location.
    * 
    * @return the parent of this location
    */
   public String getLocationParent()
   {
      String location = getLocationAsString();
      int lastSlash = location.lastIndexOf("/");
      int lastQuery = location.lastIndexOf("?");
      if(lastQuery > 0 && lastQuery < lastSlash)
      {
         // can happen if the last section of the location
         // is actually a query and not a file path
         // i.e. http://www.google.com/search?q=item/
         lastSlash = location.lastIndexOf("/", lastQuery);
      }
      return location.substring(0, lastSlash + 1);
   }
   
   /**
    * Returns this location as a file object. Returns null if this is not 
    * a file location.
    * @return
    * the location as a {@link File} or <code>null</code>
    */
   public File getLocationAsFile()
   {
      return _fileLocation;
   }

   /**
    * Returns true if this location represents a local file.
    * @return
    * true if this location is a file
    * <br>false otherwise
    */
   public boolean isFileLocation()
   {
      return _fileLocation != null;
   }
   
   
   @Override
   public String toString()
   {
      return getLocationAsString();
   }

   @Override
   public boolean equals(Object other)
   {
      if(other instanceof Location)
      {
         Location otherLocation = (Location)other;
         // Comparison uses the string form and ignores case.
         return otherLocation.getLocationAsString().equalsIgnoreCase(getLocationAsString());
      }
      return false;
   }
   
   @Override
   public int hashCode()
   {
      // ignores case, as equals does
      return getLocationAsString().toLowerCase(Locale.ROOT).hashCode();
   }

   private void resolveLocation(URL baseURL, String location) throws InvalidLocationException
   {
      if(location == null)
      {
         // Null is rejected before alias expansion is tried.
         throw new InvalidLocationException("badLocationSpecified", null, location);
      }

      // This handles if any aliased @[paths] are used
      location = LocationHolder.getRealURL(location);

      if(isAbsoluteURL(location))
      {
         try
         {
            _locationURL = new URL(location);
         }
         catch (MalformedURLException excBadURL)
         {
            throw new InvalidLocationException("badLocationSpecified", excBadURL, location);
         }
      }
      else
      {
         if(baseURL != null)
         {
            try
            {
               // Relative specs are resolved against the base by URL rules, so a base with no
               // trailing '/' loses its last segment.
               _locationURL = new URL(baseURL, location);
            }
            catch (MalformedURLException excBadURL)
            {
               throw new InvalidLocationException("badLocationSpecified", excBadURL, location);
            }
         }
         else
         {
            try
            {
               // resolveLocationAsFile also sets _locationURL as a side effect.
               _fileLocation = resolveLocationAsFile(location);
            }
            catch (FileNotFoundException excNoSuchFile)
            {
               throw new InvalidLocationException("badLocationSpecified", excNoSuchFile, location);
            }
         }
      }
      
      // This branch is reached with no file only when the location came in as a URL. A file: URL
      // still yields a File, so isFileLocation holds for it.
      if(_fileLocation == null)
      {
         if(_locationURL!= null && _locationURL.getProtocol() != null)
         {
            if(_locationURL.getProtocol().equalsIgnoreCase("file"))
            {
               String filePath = _locationURL.getPath();
               try
               {
                  // decodes escapes such as %20. An opaque URL (file:a.xml) has no URI path, and
                  // one the URI parser refuses, such as one with raw spaces, holds the plain path.
                  URI fileURI = _locationURL.toURI();
                  if (!fileURI.isOpaque()) filePath = fileURI.getPath();
               }
               catch (URISyntaxException excRawPath)
               {
               }
               _fileLocation = new File(filePath);
            }
         }
      }
   }

   private File resolveLocationAsFile(String location)throws FileNotFoundException, InvalidLocationException
   {

      // The File keeps the path as given, relative or not. Only the URL uses the canonical path,
      // and looking that up may throw IOException.
      File fileLocation = new File(location);
      try
      {
         // the URL is built from the canonical path of the file
         _locationURL = new URL("file://" + fileLocation.getCanonicalPath());
      }
      catch (IOException excIO)
      {
         throw new InvalidLocationException("badLocationSpecified", excIO, location);
      }

      return fileLocation;
      
   }
   
   /**
    * Utility function to test if a given string can be converted to a real URL.
    * @param urlSpec
    * the URL to test
    * @return
    * true if the urlSpec can be converted into a URL
    * <br>false otherwise
    */
   public static boolean isAbsoluteURL(String urlSpec)
   {
      try
      {
         // Absolute means the URI has a scheme. Strings the URI parser rejects, such as ones
         // containing spaces, return false and are then handled as files.
         URI uriTest = new URI(urlSpec);
         return uriTest.isAbsolute();
      }
      catch (URISyntaxException e)
      {
         return false;
      }
   }
}
