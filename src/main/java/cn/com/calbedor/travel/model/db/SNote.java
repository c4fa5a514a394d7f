package cn.com.calbedor.travel.model.db;

/**
 * Local copy of a travel note made of a Long id, the note id and its stamp info (JSON text).
 */
public class SNote {

    private Long id;
    private String tId;
    private String stampInfo;

    public SNote(Long id, String tId, String stampInfo) {
        this.id = id;
        this.tId = tId;
        this.stampInfo = stampInfo;
    }

    public SNote() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public String getStampInfo() {
        return stampInfo;
    }

    public void setStampInfo(String stampInfo) {
        this.stampInfo = stampInfo;
    }
}
