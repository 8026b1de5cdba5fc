/**
 * Interfase de un efecto.
 */
public interface Efecto
{
  public boolean isOk();
  
  public void init();
  public void end();
  
  public boolean inicio();
  public boolean fin();
  
  /**
   * Implementations return isOk(), even when the frame's lock could not be acquired.
   */
  public boolean run(FrameGrafico grafico, int ms);
}
