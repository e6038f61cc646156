package ir.selvovik.reygirimosallaei;

/**
 * One company from SplashActivity.jsonArray; branchinfo becomes SplashActivity.branchCode when
 * tapped.
 */
public class CompanyInfo {
    //اطلاعات مورد نیاز لیست ایتم ها
    public String nameinfo;
    public String phoneinfo;
    public String addressinfo;
    public String branchinfo;
}
