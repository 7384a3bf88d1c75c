/*
 * Holds one record of time data: a row id, two Long readings and the Date of the last update. It
 * has getters and setters only, with no logic or validation, and every field may be null.
 */
package cl.evrilia.evrilia.Model.DAL;

import java.util.Date;

public class NETWORK_TIME {
    private Long id;
    private Long LAST_NETWORK_TIME;
    private Long LAST_ELAPSED_TIME;
    private Date LAST_UPDATE;

    /**
     * Leaves every field null.
     */
    public NETWORK_TIME()
    {

    }

    public NETWORK_TIME(Long id) {
        this.id = id;
    }

    /**
     * Copies the arguments in declaration order and does not check them, so any argument may be
     * null.
     */
    public NETWORK_TIME(Long id, Long LAST_NETWORK_TIME, Long LAST_ELAPSED_TIME,
            Date LAST_UPDATE) {
        this.id = id;
        this.LAST_NETWORK_TIME = LAST_NETWORK_TIME;
        this.LAST_ELAPSED_TIME = LAST_ELAPSED_TIME;
        this.LAST_UPDATE = LAST_UPDATE;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLAST_NETWORK_TIME() {
        return this.LAST_NETWORK_TIME;
    }

    public void setLAST_NETWORK_TIME(Long LAST_NETWORK_TIME) {
        this.LAST_NETWORK_TIME = LAST_NETWORK_TIME;
    }

    public Long getLAST_ELAPSED_TIME() {
        return this.LAST_ELAPSED_TIME;
    }

    public void setLAST_ELAPSED_TIME(Long LAST_ELAPSED_TIME) {
        this.LAST_ELAPSED_TIME = LAST_ELAPSED_TIME;
    }

    public Date getLAST_UPDATE() {
        return this.LAST_UPDATE;
    }

    public void setLAST_UPDATE(Date LAST_UPDATE) {
        this.LAST_UPDATE = LAST_UPDATE;
    }

}
