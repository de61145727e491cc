/*
 * Declares the Retrofit service interfaces that ServiceClient.getClient turns into working
 * clients, as the sign-in screens do with InitialSetUp. Every method returns void and delivers its
 * parsed model object to the Callback passed as the last argument, so all calls are asynchronous.
 * InitialSetUp holds the account calls along with favourite, business and magazine lookups.
 * GetApiCalls holds GET requests for ads, slides, magazines, categories, pages and deals. Paths
 * start with "/" and are resolved against the endpoint the client was built with.
 */
package com.ralvador.network;

import com.ralvador.modelclasses.AdvertisementResponseModelClass;
import com.ralvador.modelclasses.BannerAdseModelClass;
import com.ralvador.modelclasses.BusinessDetailsModelClass;
import com.ralvador.modelclasses.BusinessListModelClass;
import com.ralvador.modelclasses.CategoryListModelClass;
import com.ralvador.modelclasses.DailyDealsListResponse;
import com.ralvador.modelclasses.FavouriteModelClass;
import com.ralvador.modelclasses.MagazineImageListModelClass;
import com.ralvador.modelclasses.MagazineListModelClass;
import com.ralvador.modelclasses.PagesListModelClass;
import com.ralvador.modelclasses.RootCategoriesModelClass;
import com.ralvador.modelclasses.SlideImagesModelClass;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The outer class only groups the two interfaces and has no members of its own.
 */
public class WebserviceBuilder {

    /*
	 * ===============================================================
	 * For Intial Set Up Screens Starts
	 * ===============================================================
	 */
    public interface InitialSetUp {
        /**
         * FormUrlEncoded with Field sends the values as a form POST body, for example
         * email=a%40b.com&password=x. The keys must match the names the server reads.
         */
        @FormUrlEncoded
        @POST("/login/")
        public void getLoginDetailsResponse(
                @Field("email") String emailId,
                @Field("password") String password,
                Callback<FavouriteModelClass> mFavouriteModelClasseCallBack);

        /**
         * The form body carries four fields: name, email, password and cpassword, each taken from
         * its own argument.
         */
        @FormUrlEncoded
        @POST("/signup/")
        public void getSignupResponse(
                @Field("name") String name,
                @Field("email") String emailId,
                @Field("password") String password,
                @Field("cpassword") String confirmPassword,
                Callback<FavouriteModelClass> mFavouriteModelClasseCallBack);


        /**
         * Query parameters are added to the URL in order, e.g.
         * /favorite_buss?id=7&pageindex=1&type=..&lat=..&lng=... Retrofit leaves out any query
         * parameter passed as null. All values are strings, so the caller formats page numbers and
         * coordinates.
         */
        @GET("/favorite_buss")
        public void getTripPlannerBusinessListResponse(
                @Query("id") String userId,
                @Query("pageindex") String pageindex,
                @Query("type") String type,
                @Query("lat") String latitude,
                @Query("lng") String longitude,
                Callback<BusinessListModelClass> mBusinessListModelClassCallBack);

        /**
         * The single id query selects which root category's details come back.
         */
        @GET("/get_Category_Root_Details")
        public void getRootCategoryResponse(
                @Query("id") String id,
                Callback<RootCategoriesModelClass> mRootCategoriesModelClassCallBack);


        /**
         * Form POST that sends the user as id and the business as buss_id. It returns the same
         * FavouriteModelClass shape as login, so its code and message fields can be checked the
         * same way.
         */
        @FormUrlEncoded
        @POST("/update_favorite/")
        public void updateFavouriteResponse(
                @Field("id") String UserId,
                @Field("buss_id") String ID,
                Callback<FavouriteModelClass> mFavouriteModelClasseCallBack);

        /**
         * Here id carries the business id, and the user id goes in udid.
         */
        @GET("/business_details")
        public void getBusinessDetailsResponse(
                @Query("id") String ID,
                @Query("udid") String userId,
                Callback<BusinessDetailsModelClass> mBusinessDetailsModelClassCallBack);

        /**
         * Returns the same BusinessListModelClass as favorite_buss, but the category id goes in id
         * and pageindex comes last.
         */
        @GET("/business_details_by_category")
        public void getBusinessListResponse(
                @Query("id") String CATEGORY_ID,
                @Query("type") String type,
                @Query("lat") String latitude,
                @Query("lng") String longitude,
                @Query("pageindex") String page_number,
                Callback<BusinessListModelClass> mBusinessListModelClassCallBack);

        /**
         * The magazine is selected by the magazineId query parameter, not by a path segment as in
         * getMagazineList.
         */
        @GET("/magzine_details")
        public void getMagazineImagesResponse(
                @Query("magazineId") String magazine_id,
                Callback<MagazineImageListModelClass> mMagazineImageListModelClassCallback);

        /**
         * Sends the search text as buss_name; Retrofit URL-encodes it, so spaces and symbols in
         * business names are safe in the URL.
         */
        @GET("/search_by_buss_name")
        public void getBusinessListByNameResponse(
                @Query("buss_name") String businessName,
                Callback<BusinessListModelClass> mBusinessListModelClassCallBack);

        /**
         * Only the email is posted. The trailing slash is part of the path sent, as with the other
         * form POSTs here.
         */
        @FormUrlEncoded
        @POST("/forget_password/")
        public void forgotPasswordResponse(
                @Field("email") String emailId,
                Callback<FavouriteModelClass> mFavouriteModelClasseCallBack);
    }
	/*
	 * ===============================================================
	 * For Intial Set Up Screens Ends
	 * ===============================================================
	 */

    /*
	 * ===============================================================
	 * For GET Services Start
	 * ===============================================================
	 */
    public interface GetApiCalls {

        /**
         * Sends both a type and a banner query; compare getBannerAdvertiseNew, which sends only
         * type and returns a different model.
         */
        @GET("/get_Advertise_List")
        public void getBannerAdvertise(
                @Query("type") String type,
                @Query("banner") String banner_type,
                Callback<AdvertisementResponseModelClass> mAdvertiserListResponseModelClassCallBack);

        @GET("/logo_info")
        public void getBannerAdvertiseNew(
                @Query("type") String type,
                Callback<BannerAdseModelClass> mBannerAdseModelClassCallBack);

        /**
         * The argument replaces {slide} in the path and is URL-encoded by default, e.g. "a b"
         * becomes "a%20b".
         */
        @GET("/slide/{slide}")
        public void getSlideImages(
                @Path("slide") String path,
                Callback<SlideImagesModelClass> slideImagesModelClassCallBack);

        /**
         * The path segment is substituted the same way as in getSlideImages, here into {magzine}.
         */
        @GET("/magzine/{magzine}")
        public void getMagazineList(
                @Path("magzine") String path,
                Callback<MagazineListModelClass> mMagazineListModelClassCallBack);

        /**
         * The category is selected with the id query parameter.
         */
        @GET("/category_details")
        public void getCategoryList(
                @Query("id") String ID,
                Callback<CategoryListModelClass> mCategoryListModelClassCallBack);

        @GET("/get_Pages_List")
        public void getPagesList(
                @Query("id") String ID,
                Callback<PagesListModelClass> mPagesListModelClassCallBack);

        /**
         * The business id becomes the last path segment, e.g. /daily_deal/business_id/42.
         */
        @GET("/daily_deal/business_id/{business_id}")
        public void getDailyDealsList(
                @Path("business_id") String business_id,
                Callback<DailyDealsListResponse> mDailyDealsListResponseCallBack);

    }
	/*
	 * ===============================================================
	 * For GET Services Ends
	 * ===============================================================
	 */


}
