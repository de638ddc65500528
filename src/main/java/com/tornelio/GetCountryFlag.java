/*
 * Maps a country name to its flag drawable id; a null name or any unlisted name falls back to
 * flag_us.
 */
package com.tornelio;

public class GetCountryFlag {

    public static int get(String country_name) {

        if (country_name == null){
            return R.drawable.flag_us;
        }

        // Spaces are removed and case is folded before matching. For example, "Hong Kong" becomes
        // "hongkong" and returns flag_hk, while "UK" matches nothing and gets flag_us.
        country_name = country_name.replace(" ", "");
        country_name = country_name.toLowerCase();

        switch (country_name){
            case "russia" : return R.drawable.flag_ru;
            case "unitedkingdom" : return R.drawable.flag_gb;
            case "indonesia" : return R.drawable.flag_id;
            case "canada" : return R.drawable.flag_ca;
            case "malaysia" : return R.drawable.flag_my;
            case "india" : return R.drawable.flag_in;
            case "philippines" : return R.drawable.flag_ph;
            case "hongkong" : return R.drawable.flag_hk;
            case "myanmar" : return R.drawable.flag_mm;
            case "japan" : return R.drawable.flag_jp;
            case "china" : return R.drawable.flag_cn;
            default: return R.drawable.flag_us;
        }
    }
}
