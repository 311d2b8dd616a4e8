package oracle.bi.action.ws.types;

/**
 * Assigns one value of any content to the action parameter the assignment names. Unlike the other
 * assignments it holds a single value, not a list.
 */
public class AnyAssign extends AssignType {

    protected AnyAssign.Value value;

    public AnyAssign.Value getValue() {
        return value;
    }

    public void setValue(AnyAssign.Value value) {
        this.value = value;
    }

    /**
     * The content of an any assignment.
     */
    public static class Value {

        protected Object any;

        public Object getAny() {
            return any;
        }

        public void setAny(Object value) {
            this.any = value;
        }
    }
}
