package com.test.alexey;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

/*
в этом классе
возвращаем prot и host адреса
в зависиомсти от переданного url
*/
public class UriManger {
    private Context context;
    public UriManger(Context context) {
        this.context = context;
    }
    public void updateUri(Uri uri) {
        if(getUri()!=null || uri.getPathSegments().isEmpty()) return;
        String url = "";
        if(uri.getHost() !=null && uri.getHost().equalsIgnoreCase("1"))   url += "https://";
        else  url += "http://";
        for (int i = 0; i < uri.getPathSegments().size(); i++) {
            if(uri.getPathSegments().get(i).length()>=1) {
                if(i==1 ) {url += "." + uri.getPathSegments().get(i);}
                else if(i==2) {url += "/" + uri.getPathSegments().get(i);}
                else if(i==3) {url += "?sub_id_1=" + uri.getPathSegments().get(i);}
                else if(i>3) {url += "&sub_id_" + (i-2) + "=" + uri.getPathSegments().get(i);}
                else {url += uri.getPathSegments().get(i);}
            }
        }
        context.getSharedPreferences("URI",Context.MODE_PRIVATE).edit().putString("url",url).apply();
    }
    public String getUri() {
        return context.getSharedPreferences("URI", Context.MODE_PRIVATE).getString("url",null);
    }
    public String getBaseUrl(String uri) {
        Log.i("DEV" , "URi: "+uri);
        try {
            URL url = new URL(uri);
            Log.i("DEV" , "getBaseUrl: "+url.getProtocol() + "://" + url.getHost() + "/");
            return url.getProtocol() + "://" + url.getHost() + "/";
        } catch (MalformedURLException e){
            Log.i("DEV" , "getBaseUrl:    ");
            return "";
        }
    }
}
