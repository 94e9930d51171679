/*
 * Keeps a code editor and a UIModel's behavior script in step in both directions. setModel swaps
 * the model listener, loads the script into the editor and only then attaches this panel as
 * document listener, so loading does not trigger updateModel. Each insert or remove in the editor
 * writes the whole text back through updateModel, which raises bUpdatingModel so the resulting
 * "behaviorScript" notification does not reload the editor with its own text. editFunction and
 * selectFunction find a named function with findCaretPositionForHandlerFunction and move the caret
 * into its body.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.ide.codeEditor.Editor;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SourceEditorPanel extends JPanel implements UIModelListener,DocumentListener
{
  /**
   * True only while updateModel is writing to the model; modelPropertyChanged checks it to skip
   * the echo of that write.
   */
  boolean bUpdatingModel;
  BorderLayout borderLayout1 = new BorderLayout();
  UIModelContext ctx;
  Editor editor;
  String event;
  static Font globalEditFont = new Font("Courier New", Font.PLAIN, 12 );
  JScrollPane jScrollPane1 = new JScrollPane();
  static Insets margin = new Insets(8,40,8,8);
  UIModel model;
  String part;


  public SourceEditorPanel()
  {
    super();
    editor = new Editor();
    model = null;
    ctx = null;
    bUpdatingModel = false;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    editor.setTabSize(2);
    // The context starts without a model and receives one in setModel, which calls ctx.setModel
    // unconditionally, so it must exist before setModel runs.
    ctx = new UIModelContext(null);
    editor.setContext(ctx);
    editor.setMargin(margin);
  }

  public void changedUpdate( DocumentEvent evt )
  {
  }
  public void editFunction(String s)
  {
    int offset;
    offset = findCaretPositionForHandlerFunction(editor.getText(), s, 0);
    // An unknown function name leaves the caret at the start of the script.
    if( offset == -1 )
      offset = 0;
    editor.setCaretPosition( offset );
    editor.requestFocus();
  }

  public void editHandler(UIModelNode node, String eventName )
  {
    // eventName must be one of the component's events, since getEvent returns null for a name it
    // does not know.
    String functionName = node.getComponent().getEvent( eventName).getHandlerName();
    editFunction(functionName);
  }

  /**
   * Returns the absolute index of pattern in s at or after start, or -1. A start equal to the length
   * searches an empty tail.
   */
  static int find( String s, int start, String pattern)
  {
    if( start > s.length() )
      return -1;
    int from = 0;
    s = s.substring(start);
    from = s.indexOf(pattern);
    // Converts the match back to an index in the full string, e.g. find("abcab", 2, "ab") searches
    // "cab", finds 1 and returns 3.
    return ( from == -1 ) ? -1 : ( start + from );
  }

  /**
   * Returns the caret offset just inside the body of the function named handlerName, or -1. Only
   * matches preceded by the word "function" and followed by "(" count. For example,
   * "function foo(){\nx" gives 16: the brace is at 14, and the newline at 15 is skipped.
   */
  static int findCaretPositionForHandlerFunction( String script, String handlerName, int pos )
  {
    //find offset of handler function//
    int offset, offset0, offset1, textLength = script.length();
    offset = pos;
    do
    {
      offset0 = find( script, offset, handlerName);
      if( offset0 == -1 )
        return -1;
      // Each rejected match moves the search one past it, so the loop always advances; once offset
      // passes the end, find returns -1 and the method ends.
      offset = offset0 + 1;
      // Trimming first lets whitespace sit between the name and its parenthesis, so "function foo
      // (x)" also matches.
      if( hasFunctionKeyword( script, offset0) && script.substring( offset0 + handlerName.length() ).trim().startsWith( "(" ) )
      {
        // The body is taken to start at the first "{" after the name.
        offset1 = SourceEditorPanel.find(script, offset0, "{");
        if( offset1 != -1 )
        {
          offset0 = offset1 + 1;
          if( offset0 < textLength )
          {
            // Skips one newline so the caret lands at the start of the first body line rather than
            // after the brace.
            if( script.charAt(offset0) == '\n' )
            {
              offset0 += 1;
            }
          }
          return offset0;
        }
        else
          return -1;
      }
    } while(true);
  }

  static boolean hasFunctionKeyword( String s, int index)
  {
    // skip past whitespace//
    int i = index - 1;
    while( i >= 0 && Character.isWhitespace(s.charAt(i)))
      i--;
    // Rejects a name with no whitespace before it (i == index - 1), and fewer than eight
    // characters before that whitespace (i < 7). For "function foo" with index 9, i steps from 8
    // to 7 and the eight characters 0 to 7 read "function", giving true.
    if (i == 0 || i == index - 1 || i < 7)
      return false;
    String word = s.substring(i - 7, i + 1);
    if (word.equals("function"))
      return true;
    else
      return false;
  }

  public void insertUpdate( DocumentEvent evt )
  {
  // Every insertion rewrites the whole script in the model.
  updateModel();
}

  void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    editor.setFont(globalEditFont);
    this.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(editor, null);
  }
  public void modelPropertyChanged(String s)
  {
    // Ignores the notification caused by this panel's own updateModel.
    if(bUpdatingModel)
      return;
    if(s.equals("behaviorScript"))
    {
      editor.setRealText( model.getBehaviorScript() );
    }
  }
  public void nodeAdded(UIModelNode node)
  {
  }

  public void nodeChanged(UIModelNode node)
  {
  }

  public void nodeRemoved(UIModelNode parent, UIModelNode node)
  {
  }

  public void removeUpdate( DocumentEvent evt)
  {
    updateModel();
  }

  public void selectFunction(String s)
  {
    int offset;
    offset = findCaretPositionForHandlerFunction( editor.getText(), s, 0);

    if( offset == -1)
      offset = 0;
    editor.setCaretPosition( offset );
  }

  void setModel(UIModel newModel)
  {
    // Detaching first keeps the setRealText below from firing updateModel.
    editor.getDocument().removeDocumentListener( this );
    if( this.model != null )
      this.model.removeUIModelListener(this);
    this.model = newModel;
    if( this.model != null )
      this.model.addUIModelListener(this);
    ctx.setModel(newModel);
    if( model != null )
    {
      // The model must be a UIModel_Impl, whose undo manager the editor then shares.
      editor.setUndoManager( ((UIModel_Impl)model).undoManager );
      editor.setRealText( model.getBehaviorScript() );
      editor.gotoOffset(0);
      // The listener is re-attached only for a non-null model, so with no model, edits never reach
      // updateModel.
      editor.getDocument().addDocumentListener( this );
    }
  }

  public void updateModel()
  {
    bUpdatingModel = true;
    model.setBehaviorScript( editor.getText() );
    bUpdatingModel = false;
  }
}
