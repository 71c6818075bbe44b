package bi.report;

/** The app and options that go with every report. */
public class ReportConfig {
    public String userId;
    public String projectId;
    public String channel;
    public String packageNm;
    public String appNm;
    public String appVersionName;
    public String appVersionCode;
}
