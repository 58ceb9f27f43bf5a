package com.test.alexey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.applinks.AppLinkData;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;

public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        UriManger uriManger = new UriManger(this);
        initUI();
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {@Override public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) { if(appLinkData!=null && appLinkData.getTargetUri()!=null)uriManger.updateUri(appLinkData.getTargetUri());}});
        if (getIntent().getData()!=null) uriManger.updateUri(getIntent().getData());
        if(uriManger.getUri()!=null) loadUri(uriManger.getUri()); else new Handler().postDelayed(() -> loadUri(getString(R.string.URL_DEFAULT)),800);

    }
    private interface Url {
        @GET
        Call<String> getUrl(@retrofit2.http.Url String url);
    }

    private void loadMain(){
        startActivity(new Intent(this,PermissionActivity.class));
        finish();
    }
    private void loadUri(String url){
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("User-Agent", System.getProperty("http.agent"))
                .build()));
        new Retrofit.Builder()
                .baseUrl(new UriManger(this).getBaseUrl(url))
                .client(httpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(Url.class)
                .getUrl(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response.isSuccessful() && response.body()!=null && response.body().startsWith("htt")){
                            Log.i("DEV" , "good: "+response.body());
                            UrlManager.putString(StartActivity.this, response.body());
                            loadMain();
                        }
                        else onFailure(call,new Throwable());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.i("DEV" , "onfail: "+t.getLocalizedMessage());
                        UrlManager.putString(StartActivity.this, null);
                        loadMain();
                    }
                });
    }
    private void initUI() {
        findViewById(R.id.privacy).setOnClickListener(v -> {if(getString(R.string.URL_PRIVACY).length()>0) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URL_PRIVACY))));});

    }
}
