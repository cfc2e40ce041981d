/*
 * Serves web resources to a map view from three places in turn: an in-memory map of marker
 * bitmaps, files under a subfolder of the app cache directory, and a bundled asset folder. Each
 * lookup first strips the android asset URL prefix, and a key found in the map returns the stored
 * entry. Local marker keys are answered only from the map. For other URLs, the MIME type and
 * content encoding are guessed from substrings of the URL, and the path is taken from the URL when
 * none is supplied. Bitmaps are added by compressing them to PNG while holding this object's
 * monitor, with the key check repeated inside the lock.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class WebResourceCache {

    /**
     * The lookups in loadResource and every put happen while holding this object's monitor.
     */
    private HashMap<String,Resource> resources=new HashMap<String,Resource>();
    private final String cacheDir;
    private final String assetDir;
    private final Context context;

    public class Resource{
        public byte[] data;
        public String mimeType,encoding;

        public Resource(byte[] data,String mimeType,String encoding){
            this.data=data;
            this.mimeType=mimeType;
            this.encoding=encoding;
        }

    }

    /**
     * Keeps the pixel size of the source bitmap alongside its PNG bytes; only the two caching
     * methods create these.
     */
    final class BitmapResource extends Resource{
        public int width,height;

        public BitmapResource(byte[] data,String mimeType,String encoding,int width,int height){
            super(data,mimeType,encoding);
            this.width=width;
            this.height=height;
        }
    }
    public WebResourceCache(Context context){
        this.cacheDir=context.getCacheDir()+File.separator+"amap_web_res";
        this.assetDir="map_assets";
        this.context=context;
    }

    private static String stripAssetPrefix(String url){
        return url.replace("file:///android_asset/","");
    }
    private static String normalizePath(String cacheAssetPath){
        return cacheAssetPath.replace("//","/");
    }
    /**
     * Uses the same substring checks as mimeTypeFor, so a URL gets gzip exactly when it gets a
     * non-empty MIME type.
     */
    private static String contentEncodingFor(String url){
        if (url.contains("png"))
            return "gzip";
        if (url.contains("/maps"))
            return "gzip";
        return "";
    }
    /**
     * Check order matters: a URL containing both markers, such as one ending /maps/icon.png, gets
     * image/png. Any other URL gets empty strings.
     */
    private static String mimeTypeFor(String url){
        if (url.contains("png"))
            return "image/png";
        if(url.contains("/maps"))
            return "application/javascript;charset=utf-8";
        return "";
    }
    /**
     * Returns null when the URL cannot be parsed, for example a bare relative path left after
     * stripAssetPrefix.
     */
    private static String urlPath(String url){
        String path=null;
        try {
            URL u=new URL(url);
            path=u.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return path;
    }

    private byte[] loadFromCacheDir(String path){
        // Doubled slashes are collapsed before the canonical-path check, so a path that resolves
        // outside cacheDir, such as ../../x, returns null instead of being read.
        path=normalizePath(cacheDir + File.separator + path);
        if (!isWithinDir(cacheDir,path))
            return null;
        return BitmapRecycler.readFileBytes(path);
    }

    private byte[] loadFromAssets(String path){
        path=normalizePath(assetDir + File.separator + path);
        // Asset paths cannot be canonicalised on the file system, so any .. segment, split on
        // either slash kind, rejects the path.
        if (hasParentSegment(path))
            return null;
        return  BitmapRecycler.readAssetBytes(context,path);
    }

    private static boolean isWithinDir(String dir,String path){
        try {
            String base=new File(dir).getCanonicalPath();
            String target=new File(path).getCanonicalPath();
            // Requiring a separator after the base stops a sibling folder such as amap_web_res2
            // from counting as inside amap_web_res.
            return target.equals(base)||target.startsWith(base+File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean hasParentSegment(String path){
        for (String segment:path.split("[/\\\\]")){
            if ("..".equals(segment))
                return true;
        }
        return false;
    }

    // Keys of bitmaps registered in memory rather than loaded from disk
    private static boolean isLocalMarker(String url){
        return url.contains("localhost_amap_bimap");
    }

    /**
     *
     * @param url the url that is asked for
     * @return the desired resource, or null if it cannot be found
     */
    public final Resource getResource(String url){
        return loadResource(url,url,null,null);
    }
    public final Resource loadResource(String url,String path,String mimeType,String encoding){
        if (url==null)
            return null;
        url=stripAssetPrefix(url);
        synchronized (this){
            // A hit in the map short-circuits everything, including the registered marker bitmaps.
            if (resources.containsKey(url))
                return resources.get(url);
        }
        // A marker key that missed the map is answered only from the map, never from disk.
        if (isLocalMarker(url)){
            synchronized (this){
                return resources.get(url);
            }
        }
        // Guessed values replace both only when the caller gave neither; if only one is given, the
        // other stays null.
        if (mimeType==null&&encoding==null) {
            mimeType = mimeTypeFor(url);
            encoding=contentEncodingFor(url);
        }
        if (path==null) path=urlPath(url);

        // When a file exists in both places, the cache directory wins over the assets. The result
        // is a new Resource each time and is not stored in the map.
        byte[] data=loadFromCacheDir(path);
        if (data==null){
            data=loadFromAssets(path);
        }
        if (data!=null){
            return new Resource(data, mimeType, encoding);
        }
        return  null;
    }
    public final void cacheDescriptor(BitmapDescriptor bmd){
        if (bmd==null)
            return;
        try{
            String key=bmd.d();
            if (resources.containsKey(key))
                return;
            // The key is checked again under the lock, so two threads caching the same key
            // compress the bitmap only once.
            synchronized (this){
                if (!resources.containsKey(key)){
                    Bitmap bm=bmd.b();
                    ByteArrayOutputStream bos=new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100/*ignored for PNG*/, bos);
                    resources.put(key,new BitmapResource(bos.toByteArray(),"image/png","",bm.getWidth(),bm.getHeight()));
                }
            }
        } catch (Throwable e) {
            // Any failure, including one during compression, is printed and leaves the map
            // unchanged, because the put comes last.
            e.printStackTrace();
        }

    }
    public final void cacheDefaultMarker(String key){
        try{
            if (resources.containsKey(key))
                return;
            synchronized (this){
                if (!resources.containsKey(key)){
                    // Only this one key produces a bitmap; any other key that is not already
                    // cached is ignored.
                    if ("localhost_amap_bimap:default_marker".equals(key)){
                        Bitmap bm= com.amap.api.maps.model.b_2.a().b();
                        ByteArrayOutputStream bos=new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.PNG, 100/*ignored for PNG*/, bos);
                        resources.put(key,new BitmapResource(bos.toByteArray(),"image/png","",bm.getWidth(),bm.getHeight()));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
