package oracle.bi.action.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import oracle.bi.action.ws.types.AssignType;
import oracle.bi.action.ws.types.IntAssign;

import org.junit.Test;

public class ActionParameterTest
{
  private static IntAssign intAssign(String name, int value)
  {
    IntAssign assign = new IntAssign();
    assign.setName(name);
    assign.getValue().add(value);
    return assign;
  }

  private static ParameterMismatchException refused(ActionParameter param, AssignType assign)
  {
    try
    {
      param.setValue(assign, Locale.ENGLISH);
    }
    catch (ParameterMismatchException expected)
    {
      return expected;
    }
    fail("assignment accepted: " + param.getValue());
    return null;
  }

  @Test
  public void intAssignWidensToLongAndOutOfRangeByteIsRefused() throws Exception
  {
    ActionParameter count = new ActionParameter("count", ActionParameterType.LONG, 1);
    count.setValue(intAssign("count", 42), Locale.ENGLISH);
    assertEquals(Long.valueOf(42), count.getJavaValue());

    ParameterMismatchException exc = refused(new ActionParameter("small", ActionParameterType.BYTE, 2), intAssign("small", 300));
    assertEquals("The value 300 is out of range for the parameter small of type byte.", exc.getLocalizedMessage());
  }
}
