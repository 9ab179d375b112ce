package com.huawei.solar.bean.defect;

import java.util.List;

/**
 * One stage a defect went through ("tasks" of its workflow, read by Gson in WorkFlowList): the stage
 * (procState), who it was assigned to and handed on to, and the operations done in it (wfhts). The
 * names are filled in by WorkFlowList from the reply's "names".
 */
public class WorkFlowBean {

    private String procState;

    private String assignee;

    private String recipient;

    private long startTime;

    private List<DefectDisposeCituationBean> wfhts;

    private transient String assigneeName;

    private transient String recipientName;

    /**
     * True when the current user did one of this stage's operations.
     */
    private transient boolean operator;

    public String getProcState() {
        return procState;
    }

    public String getAssignee() {
        return assignee;
    }

    public String getRecipient() {
        return recipient;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<DefectDisposeCituationBean> getWfhts() {
        return wfhts;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public boolean isOperator() {
        return operator;
    }

    public void setOperator(boolean operator) {
        this.operator = operator;
    }

    /**
     * One operation on the defect: who did it (user id), when, what (IProcState SUBMIT, SENDBACK)
     * and the opinion written with it.
     */
    public static class DefectDisposeCituationBean {

        private String operator;

        private long operateTime;

        private String operation;

        private String opinion;

        private transient String operatorName;

        public String getOperator() {
            return operator;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public String getOperation() {
            return operation;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }
    }
}
